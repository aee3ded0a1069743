package com.beldalin.ttsldriver.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.person.UserAccActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardTest extends AppTestCase {

	@Test
	public void aRewardShowsTheCoinsThenCountsUpThePointsAndARankUpShowsTheBadge() {
		loggedIn(DRIVER, "tk0001a1b2c3d4e5f60718293a4b5c6d");
		UserAccActivity host = Robolectric.buildActivity(UserAccActivity.class).setup().get();
		RewardActivity.start(host, "1", "分享成功，获得5积分", "5", "1", "3", "恭喜你升级为连长");
		RewardActivity reward = next(RewardActivity.class);
		assertEquals("分享成功，获得5积分", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());

		pass(5000); // the coin animation's time
		assertTrue(reward.isFinishing());
		boolean told = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			told |= "com.beldalin.ttsldriver.user_data_change".equals(sent.getAction());
		}
		assertTrue(told);
		pass(1000);
		assertEquals("5", ((TextView) IntegralToast.toastView.findViewById(R.id.tv_value)).getText().toString());

		pass(2000); // the rank-up follows 3 s after the points
		GradeIncreaseActivity grade = next(GradeIncreaseActivity.class);
		assertEquals("恭喜你升级为连长", ((TextView) grade.findViewById(R.id.tv_title)).getText().toString());
		ImageView badge = grade.findViewById(R.id.iv_honor);
		assertEquals(R.mipmap.lianzhang, shadowOf(badge.getDrawable()).getCreatedFromResId());
		click(grade, R.id.iv_close);
		assertTrue(grade.isFinishing());
	}
}
