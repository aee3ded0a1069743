/*
 * Follows one post in the driver park from publishing to the rewards it earns: the coin screen,
 * the points toast and the grade-up screen. Each of these is reached by letting Robolectric's
 * clock run with pass. The 5 points of the post carry the user over the next grade.
 */
package com.beldalin.ttsldriver.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.drivercommunity.CommunityCase;
import com.beldalin.ttsldriver.drivercommunity.PublishDynamicActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.ttsldriver.person.GradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardTest extends AppTestCase {

	@Test
	public void aPostWhosePointsReachTheNextGradeShowsTheCoinsThePointsAndTheNewBadge() {
		loggedIn(WAITING, WAITING_TOKEN); // 士兵 with 497 points, 班长 at 500
		click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_entry_bang);
		NewDriverBangAcitivity park = next(NewDriverBangAcitivity.class);
		waitFor(() -> !new AppPreferences(app, WAITING).getLogonBean().getRegName().isEmpty()); // the park's log-in came: a plate to post with
		click(park, R.id.relative_fatie);
		PublishDynamicActivity publish = next(PublishDynamicActivity.class);
		type(publish, R.id.et_pubContent, "今天天气不错");
		// laidOut lays the type grid out so that item 1's content view exists and can be clicked.
		CommunityCase.laidOut((GridView) publish.findViewById(R.id.type_grid), 1).findViewById(R.id.content_tv).performClick();
		click(publish, R.id.tv_publish);
		RewardActivity reward = next(RewardActivity.class);
		assertEquals("发帖成功", text(reward, R.id.tv_title));

		pass(5000); // the coin animation's time
		assertTrue(reward.isFinishing());
		boolean told = false;
		// Any broadcast with the user_data_change action among all those sent counts.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			told |= "com.beldalin.ttsldriver.user_data_change".equals(sent.getAction());
		}
		assertTrue(told);
		pass(1000);
		// IntegralToast keeps its view in a static field, which is read here for the 5 points
		// earned.
		assertEquals("5", ((TextView) IntegralToast.toastView.findViewById(R.id.tv_value)).getText().toString());

		pass(2000); // the rank-up follows 3 s after the points
		GradeIncreaseActivity grade = next(GradeIncreaseActivity.class);
		assertEquals("恭喜你升级为班长", text(grade, R.id.tv_title));
		ImageView badge = grade.findViewById(R.id.iv_honor);
		assertEquals(R.mipmap.banzhang, shadowOf(badge.getDrawable()).getCreatedFromResId());
		click(grade, R.id.tv_rules);
		GradeActivity mine = next(GradeActivity.class);
		// 497 + 5 gives 502 points, and 498 more are needed for the next grade, which therefore
		// starts at 1000.
		waitFor(() -> "502".equals(text(mine, R.id.tv_current_value)));
		assertEquals("连长", text(mine, R.id.tv_next_grade));
		assertEquals("498", text(mine, R.id.tv_upgrade_value));
	}
}
