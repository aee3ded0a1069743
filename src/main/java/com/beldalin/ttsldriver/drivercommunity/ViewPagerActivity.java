/*
 * Full-screen image browser. start packs the URL list, start index and an edit flag into the
 * intent; onCreate builds one ImagePageFragment per URL in a ViewPager, opened at that index. The
 * select icon shows only in edit mode. A static deleteFlags array holds one slot per picture, and
 * on destroy the indices of slots equal to 1 are broadcast under the action "delete_pic".
 * Analytics page tracking follows resume and pause, and the activity stays in ActivityStack while
 * alive.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;

import com.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ViewPagerActivity extends FragmentActivity {

	private ViewPager viewPager;
	private ArrayList<String> picUrls;
	
	TextView indicatorView;
	ImageView selectView;
	/**
	 * Static, so it is reachable without an instance and lives on after the activity ends.
	 * initPictures replaces it with a zero-filled array sized to the picture count.
	 */
	public static int[] deleteFlags;

	private Activity activity;

	private int currentPosition = 0;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	int pendingCount;

	/**
	 * 启动Activity
	 *
	 * @param activity
	 * @param position
	 */
	public static void start(Activity activity, int position, ArrayList<String> fileList,boolean isModify) {
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		intent.putExtra("picUrls", fileList);
		intent.putExtra("position", position);
		intent.putExtra("isModify", isModify);
		activity.startActivity(intent);
		// Uses the big-picture open animation for this screen and an empty one for the caller; the
		// back key plays the closing counterpart.
		activity.overridePendingTransition(R.anim.anim_for_open_big_pic, R.anim.empty_anim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);
		activity = this;
		ActivityStack.getInstance().pushActivity(activity);
		AnalyticsAgent.init(activity);
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		indicatorView=(TextView)findViewById(R.id.tv_indicator);
		selectView=(ImageView)findViewById(R.id.img_select);
		currentPosition = getIntent().getIntExtra("position", 0);

		if(getIntent().getBooleanExtra("isModify",false)){
			selectView.setVisibility(View.VISIBLE);
		}else{
			selectView.setVisibility(View.GONE);
		}
		initPictures();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// state is deliberately not saved
	}


	public void initPictures() {
		picUrls=getIntent().getStringArrayListExtra("picUrls");
		// With no pictures the method returns before the pager, listeners and indicator are set
		// up.
		if(picUrls==null|| picUrls.size()==0)
			return;
		for (int i = 0; i < picUrls.size(); i++) {
			ImagePageFragment imagePageFragment=new ImagePageFragment();
			Bundle bundle=new Bundle();
			bundle.putString("picUrl",picUrls.get(i));
			imagePageFragment.setArguments(bundle);
			fragments.add(imagePageFragment);
		}
		deleteFlags=new int[fragments.size()];
		// The indicator is 1-based: start index 2 of 5 pictures reads "3/5".
		indicatorView.setText((currentPosition+1)+"/"+fragments.size());
		viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(),fragments));
		viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
		selectView.setOnClickListener(new ViewPagerSelectClickListener(this));
		// Set after the adapter so the requested page exists.
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onDestroy() {
		// Each slot equal to 1 adds its index, so flags {0,1,0,1} broadcast [1, 3]. If no slot is
		// marked, an empty list is still sent.
		if(deleteFlags!=null&&deleteFlags.length>0){
			ArrayList<Integer> ids=new ArrayList<Integer>();
			for (int i = 0; i < deleteFlags.length; i++) {
				if(deleteFlags[i]==1){
					ids.add(i);
				}
			}
			sendBroadcast(new Intent("delete_pic").putExtra("data",ids));
		}
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("ViewPagerActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("ViewPagerActivity");
		AnalyticsAgent.onResume(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes with the closing animation before the default key handling runs.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	
	    	activity.finish();
			
			activity.overridePendingTransition(R.anim.empty_anim, R.anim.anim_for_close_big_pic);
	    }
	    return super.onKeyDown(keyCode, event);
	}

	
}
