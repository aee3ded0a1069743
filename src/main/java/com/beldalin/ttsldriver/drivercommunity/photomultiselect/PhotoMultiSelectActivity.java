/*
 * Screen that shows the photos of one album in a grid for picking several images. onCreate reads
 * its extras, loads the albums and shows the first one, then registers for the change_album
 * broadcast sent when a row of the album popup is tapped; onDestroy unregisters and clears the
 * selection flags. Tapping the title opens the album popup over a mask view, and the OK button
 * broadcasts MULTI_SELECT_OK with the caller's flag once selectedNum is above zero.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoMultiSelectActivity extends Activity implements
		View.OnClickListener{
	private GridView gridView;
	private ImageView backButton;
	/**
	 * Package-private fields here are visible to the other classes of this package that are handed
	 * this activity.
	 */
	TextView titleView,okView;
	View maskView;
	PhotoAlbum currentAlbum;	
	List<PhotoItem> photos;

	List<PhotoItem> selectedPhotos;
	PhotoGridAdapter adapter;
	Activity activity;
	private BroadcastReceiver albumChangeReceiver;
	boolean pending;
	private String flag;
	int selectedNum; 
	/**
	 * Starts the picker with an initial selection count and a flag that comes back in the
	 * MULTI_SELECT_OK broadcast.
	 */
	public static void start(Context context,int selectedNum,String flag){
		Intent intent = new Intent(context,PhotoMultiSelectActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("selectedNum", selectedNum);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_multi_select);
		activity=this;
		ActivityStack.getInstance().pushActivity(activity);
		AnalyticsAgent.init(activity);
		init();		
		okView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Loading runs after init so titleView already exists, and the receiver is registered
		// after that.
		loadAlbum();
		albumChangeReceiver = new ChangeAlbumReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_album");
		registerReceiver(albumChangeReceiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("PhotoMultiSelectActivity");		
		AnalyticsAgent.onResume(activity);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("PhotoMultiSelectActivity");
		AnalyticsAgent.onPause(activity);
	}
	private void init(){
		gridView =(GridView)findViewById(R.id.gv_photo);
		backButton=(ImageView)findViewById(R.id.img_back);
		titleView=(TextView)findViewById(R.id.tv_title);
		okView=(TextView)findViewById(R.id.tv_ok);
		maskView=(View)findViewById(R.id.view_bg);
	}
	@Override
	protected void onDestroy() {
		if (albumChangeReceiver != null) {
			unregisterReceiver(albumChangeReceiver);
		}
		// The PhotoItem objects live in the static album cache, so their selected flags are reset
		// here instead of being carried into the next visit.
		if(selectedPhotos!=null){
			for(PhotoItem item:selectedPhotos){
				item.setSelected(false);
			}
		}
		ActivityStack.getInstance().removeActivity(activity);
		super.onDestroy();
	}

	private void loadAlbum() {
		flag = getIntent().getStringExtra("flag");
		selectedNum=getIntent().getIntExtra("selectedNum", 0);
		List<PhotoAlbum> albums = AlbumLoader
				.loadAlbums(activity);
		// On an empty result currentAlbum stays null, which makes a later title tap show the same
		// toast instead of the popup.
		if(albums==null||albums.size()==0){
			ToastUtils.show("您的相册是空的，去拍照上传吧~");
			return;
		}
		// Index 0 holds the all-photos album whenever MediaStore returned any image.
		currentAlbum = albums.get(0);
		if(currentAlbum!=null&&Integer.parseInt(currentAlbum.getCount())>0){
			titleView.setText(currentAlbum.getName());
			// A copy, so this grid's list does not share the album's own list.
			photos = new ArrayList<PhotoItem>();
			photos.addAll(currentAlbum.getPhotos());
			selectedPhotos = AlbumLoader.getSelectedPhotos();
			// Selection state is shared through AlbumLoader, so both the list and each item's flag
			// from an earlier visit are cleared.
			selectedPhotos.clear();
			for (PhotoItem photo : photos) {
				photo.setSelected(false);
			}
			adapter = new PhotoGridAdapter(this);
			gridView.setAdapter(adapter);
			gridView.setOnScrollListener(new ListScrollListener(this));
		}else{
			ToastUtils.show("您的相册是空的，去拍照上传吧~");
			return;
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			if(currentAlbum!=null&&Integer.parseInt(currentAlbum.getCount())>0){
				AlbumListPopup pop=new AlbumListPopup(activity);
				pop.show(titleView);
				maskView.setVisibility(View.VISIBLE);
				// The listener is attached after show, because getPopupWindow returns null until
				// show has built the window.
				pop.getPopupWindow().setOnDismissListener(new PopupDismissListener(this));
			}else{
				ToastUtils.show("您的相册是空的，去拍照上传吧~");
				return;
			}

			break;
		case R.id.img_back:
			finish();
			overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
			break;

		case R.id.tv_ok:
			if(selectedNum>0){
				sendBroadcast(new Intent("MULTI_SELECT_OK").putExtra("flag", flag));
				finish();
				overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
			}else{
				ToastUtils.show("您还没有选择图片呢！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity, and the call after it replaces the default exit animation.
		overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
	}
	public int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public int dpToPx(Context context,int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
		// + 0.5 = 8 px.
		return (int) (density * dp + 0.5f);
	}
}
