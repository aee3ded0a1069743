/*
 * Tests the followed and recommended company screens. openFollowed reaches the main screen, builds
 * the followed list directly and waits for its first company. It keeps the activity and its
 * XListView in fields. One test unfollows from the detail screen and waits for the list to show
 * empty. Another picks one province for the recommended list, and a third opens a company's
 * evaluations from its score.
 */
package com.beldalin.ttsldriver.motocade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.Province;
import com.beldalin.ttsldriver.supplyhall.OrdersTestCase;
import com.beldalin.ttsldriver.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FleetTest extends OrdersTestCase {

	/**
	 * Set by openFollowed; each test that reads these fields calls it first.
	 */
	AttenCorpActivity followed;
	XListView list;

	/** "我的企业" on the me tab. */
	void openFollowed() {
		mainScreen();
		followed = Robolectric.buildActivity(AttenCorpActivity.class, new Intent(app, AttenCorpActivity.class)).setup().get();
		list = followed.findViewById(R.id.listview_activity_myteam);
		waitFor(() -> texts(list).contains("成都顺达物流"));
	}

	@Test
	public void unfollowingACompanyInItsDetailEmptiesTheFollowedList() {
		openFollowed();
		row(list, 0).performClick();
		TeamDetailActivity detail = next(TeamDetailActivity.class);
		// Waits for the detail's status field to become "3" before reading the screen, so the
		// checks see the loaded company.
		waitFor(() -> "3".equals(detail.status));
		assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(List.of("成都顺达物流有限公司", "4.3分", "回款快", "服务好", "取消关注"))); // 4.3: its evaluations 5, 3 and 5
		assertEquals(3, detail.tagLayout.getChildCount());

		click(detail, R.id.btn_center);
		waitFor(() -> "关注".equals(detail.btn_center.getText().toString()));
		waitFor(() -> texts(list).contains("还未关注企业！")); // the list reloads on the broadcast
	}

	@Test
	public void recommendedCompaniesAreFilteredByProvince() {
		openFollowed();
		click(followed, R.id.btn_top);
		RecomCorpActivity recommended = next(RecomCorpActivity.class);
		XListView all = recommended.findViewById(R.id.listview_motocade);
		waitFor(() -> rows(all) == 3);

		click(recommended, R.id.btn_top);
		Intent pick = shadowOf(recommended).getNextStartedActivityForResult().intent;
		Province yunnan = new Province();
		yunnan.setProvinceId(530000);
		yunnan.setProvinceName("云南省");
		ArrayList<Province> chosen = new ArrayList<>(List.of(yunnan));
		// Answers the picker's request with a list of one province under the extra "privinces".
		// The recommended list then narrows from three rows to one.
		shadowOf(recommended).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("privinces", chosen));
		waitFor(() -> rows(all) == 1);
		assertTrue(visibleTexts(recommended.getWindow().getDecorView()).containsAll(List.of("云南省", "昆明云通运输", "昆明-成都、昆明-贵阳")));
	}

	@Test
	public void aCompanysScoreOpensItsEvaluations() { // its cooperation count opens the waybills: person.WaybillTest
		mainScreen();
		TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, new Intent(app, TeamDetailActivity.class)
				.putExtra("corpId", "T1").putExtra("intenType", "MyTeam")).setup().get();
		waitFor(() -> !detail.companyAvgScore.isEmpty());
		click(detail, R.id.lay_activity_team_detail_score);
		TeamEvaluateActivity evaluations = next(TeamEvaluateActivity.class);
		waitFor(() -> evaluations.mAdapter != null); // loaded by a background task
		assertEquals(3, evaluations.mAdapter.getCount());
		assertTrue(visibleTexts(evaluations.getWindow().getDecorView()).containsAll(List.of("已有  3 次评价", "4.3分", "张师傅", "结款及时", "5.0分")));
	}
}
