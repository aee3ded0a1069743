/*
 * Shows a grade-up screen. start() packs a grade id and message into the intent, and onCreate
 * reads them back, picks a rank icon from the id and runs a staggered set of entry animations. The
 * close icon finishes the screen, and the underlined rules text opens GradeActivity. The view
 * fields stay null until ViewUtils.inject fills them.
 */
package com.beldalin.ttsldriver.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.person.GradeActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GradeIncreaseActivity extends Activity implements OnClickListener{

	@ViewInject(R.id.iv_close) private ImageView closeButton;
	@ViewInject(R.id.iv_sunshine) private ImageView sunshineImage;
	@ViewInject(R.id.iv_banner) private ImageView bannerImage;
	@ViewInject(R.id.iv_honor) private ImageView honorImage;
	@ViewInject(R.id.tv_title) private TextView titleText;
	@ViewInject(R.id.tv_rules) private TextView rulesText;
	
	private Activity activity;
	
	private String gradeId;
	private String message;
	
	/**
	 * Falls back to the application context when no activity is given, and does nothing if that
	 * context is also null.
	 */
	public static void start(Activity activity, String gradeId, String message) {
		Intent intent = new Intent(activity, GradeIncreaseActivity.class);
		intent.putExtra("id", gradeId);
		intent.putExtra("msg", message);
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			Context context = PubParamsApplication.getAppContext();
			if (context != null)
				context.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_increase);
		
		activity = this;
		
		// Must come before any use of the annotated view fields below.
		ViewUtils.inject(this);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		
		gradeId = getIntent().getStringExtra("id");
		message = getIntent().getStringExtra("msg");
		
		titleText.setText(message);
		// Underlines the rules text so it reads as a link to the rules screen.
		rulesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		closeButton.setOnClickListener(this);
		rulesText.setOnClickListener(this);
		
		showHonorIcon();
		
		startAnimations();
	}
	
	/**
	 * Each id from 2 to 10 picks its own icon, and any other int keeps R.mipmap.shibing. gradeId
	 * must parse as an int; null or non-numeric text makes parseInt throw NumberFormatException,
	 * and onCreate fails.
	 */
	private void showHonorIcon() {
		int icon = R.mipmap.shibing;
		switch (Integer.parseInt(gradeId)) {
		case 2:icon = R.mipmap.banzhang;break;
		case 3:icon = R.mipmap.lianzhang;break;
		case 4:icon = R.mipmap.yingzhang;break;
		case 5:icon = R.mipmap.tuanzhang;break;
		case 6:icon = R.mipmap.lvzhang;break;
		case 7:icon = R.mipmap.shizhang;break;
		case 8:icon = R.mipmap.junzhang;break;
		case 9:icon = R.mipmap.siling;break;
		case 10:icon = R.mipmap.tongshuai;break;
		}
		honorImage.setImageResource(icon);
	}
	
	/**
	 * Timeline in ms: the honor icon animates at 0 and the banner and title at 1000. At 2000 the
	 * sunshine spins one full turn about its centre over 2000 ms, and the rules text grows in over
	 * 500 ms.
	 */
	private void startAnimations() {
		AnimationSet honorAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_grade_increase);
		honorImage.startAnimation(honorAnim);
		
		AnimationSet bannerAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_left_to_center);
		bannerAnim.setStartOffset(1000);
		bannerImage.startAnimation(bannerAnim);
		// The banner and title share one AnimationSet instance, so they move in step.
		titleText.startAnimation(bannerAnim);
		
		RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(2000);
		rotateAnim.setStartOffset(2000);
		sunshineImage.startAnimation(rotateAnim);
		
		// pivot given in absolute pixels
		ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		// With the pivot at (1, 1), the rules text grows from zero to full size out of its
		// top-left corner.
		scaleAnim.setDuration(500);
		scaleAnim.setStartOffset(2000);
		rulesText.startAnimation(scaleAnim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		case R.id.tv_rules:
			// Opens the grade screen with the argument 1, leaving this screen open beneath it.
			GradeActivity.start(activity, 1);
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("GradeIncreaseActivity");
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as onPause, so the analytics start and end pair up.
		AnalyticsAgent.onPageStart("GradeIncreaseActivity");
		AnalyticsAgent.onResume(this);
	}
}
