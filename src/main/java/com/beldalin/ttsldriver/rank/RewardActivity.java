/*
 * Shows a reward screen with a flipping coin, a coin pile, a banner and a title, then closes
 * itself after five seconds through RewardFinisher. start() carries the message plus follow-up
 * data (expense, upgrade flag, grade id, upgrade message) in the intent. onCreate copies these
 * into package-private fields that RewardFinisher reads to show the points toast once the screen
 * closes.
 */
package com.beldalin.ttsldriver.rank;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Property;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RewardActivity extends Activity {

	@ViewInject(R.id.iv_cions) private ImageView coinsImage;
	@ViewInject(R.id.iv_banner) private ImageView bannerImage;
	@ViewInject(R.id.iv_cion) private ImageView coinImage;
	@ViewInject(R.id.tv_title) private TextView titleText;
	@ViewInject(R.id.tv_rules) private TextView rulesText;
	
	Activity activity;
	@SuppressWarnings("unused")
	private String type;
	private String message;
	
	String expense;
    String upgradeFlag;
    String gradeId;
    String upgradeMessage;
	
	/**
	 * Unlike GradeIncreaseActivity.start, this has no application-context fallback, so activity
	 * must be non-null.
	 */
	public static void start(Activity activity, String type, String message, String expense, String upgradeFlag, String gradeId, String upgradeMessage) {
		Intent intent = new Intent(activity, RewardActivity.class);
		intent.putExtra("tp", type);
		intent.putExtra("msg", message);
		intent.putExtra("expce", expense);
		intent.putExtra("isupgrad", upgradeFlag);
		intent.putExtra("gradid", gradeId);
		intent.putExtra("upmsg", upgradeMessage);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		
		// RewardFinisher later passes this reference on to IntegralToast.showReward.
		activity = this;
		
		ViewUtils.inject(this);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		
		type = getIntent().getStringExtra("tp");
		message = getIntent().getStringExtra("msg");
		expense = getIntent().getStringExtra("expce");
	    upgradeFlag = getIntent().getStringExtra("isupgrad");
	    gradeId = getIntent().getStringExtra("gradid");
	    upgradeMessage = getIntent().getStringExtra("upmsg");
		
		titleText.setText(message);
		
		startAnimations();
		
		// The 5000 ms delay lets the last animation finish first: the rules text ends at 3000 ms.
		// Only then does the screen close and the toast appear.
		new Handler().postDelayed(new RewardFinisher(this), 5000);
	}
	
	private void startAnimations() {
		// Flips the coin half a turn about its vertical axis over 1000 ms. The property is looked
		// up by its name, "RotationY", which matches getRotationY and setRotationY.
		ObjectAnimator.ofFloat(coinImage, Property.of(ImageView.class, Float.class, "RotationY"), 180f).setDuration(1000).start();
		
		// Start offsets stagger the rest after the flip. The coin pile starts at 1000 ms, the
		// banner and title together at 1500 ms, and the rules text grows from its top-left corner
		// at 2500 ms.
		AnimationSet coinsAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_grade_increase);
		coinsAnim.setStartOffset(1000);
		coinsImage.startAnimation(coinsAnim);
		
		AnimationSet bannerAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_left_to_center);
		bannerAnim.setStartOffset(1500);
		bannerImage.startAnimation(bannerAnim);
		titleText.startAnimation(bannerAnim);
		
		// pivot given in absolute pixels
		ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		scaleAnim.setDuration(500);
		scaleAnim.setStartOffset(2500);
		rulesText.startAnimation(scaleAnim);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("RewardActivity");
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("RewardActivity");
		AnalyticsAgent.onResume(this);
	}
}
