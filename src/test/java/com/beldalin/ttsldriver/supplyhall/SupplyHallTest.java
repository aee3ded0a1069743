/*
 * Robolectric tests of the supply hall list and its goods detail screen. They cover calling a
 * shipper and rating the call, and the company link for type 1 goods. They cover refusing a direct
 * car request, filters and paging. A pushed broadcast reloads the list, a driver under review is
 * blocked, and a login elsewhere invalidates the cached session. openHall fills the hall and list
 * fields, which scrollToEnd and the assertions then share.
 */
package com.beldalin.ttsldriver.supplyhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.motocade.TeamDetailActivity;
import com.beldalin.ttsldriver.view.XListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

public class SupplyHallTest extends OrdersTestCase {

	/**
	 * Set by openHall; a test that opens the hall another way does not use these.
	 */
	SupplyHallActivity hall;
	XListView list;

	void openHall(String phone, String token) {
		click(mainScreen(phone, token), R.id.tv_entry_supply);
		hall = next(SupplyHallActivity.class);
		list = hall.lv_supply_hall;
		// The first page holds 5 goods sources.
		waitFor(() -> rows(list) == 5);
	}

	@Test
	public void callingAShipperAndRatingTheCallMarksTheGoodsSource() {
		openHall(DRIVER, DRIVER_TOKEN);
		// Row 0 shows origin, destination, price and the goods with weight.
		assertTrue(texts(row(list, 0)).containsAll(List.of("成都", "重庆", "￥4500", "日用百货15吨")));
		row(list, 0).findViewById(R.id.ll_call).performClick();
		// The call dialog lists the contact as "name:phone".
		assertTrue(dialogTexts().contains("刘经理:13900000101"));
		clickInDialog(R.id.btn_submit);
		Intent call = shadowOfApp().getNextStartedActivity();
		assertEquals("tel:13900000101", call.getDataString());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)); // the rating comes 3 s later, the screen not held meanwhile
		pass(3000);

		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		assertTrue(dialogTexts().contains("货已走"));
		// Option 1 of the rating list is chosen, and the row is marked as contacted.
		options.getAdapter().getView(1, null, options).findViewById(R.id.tv_item).performClick();
		waitFor(() -> "感谢您的反馈".equals(toast()));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_hascontact).getVisibility());

		// A refresh installs a new adapter, so a changed reference shows the reload has finished.
		Object shown = hall.adapter;
		list.startRefresh(); // the server keeps the rating
		waitFor(() -> hall.adapter != shown);
		// The mark survives the reload, so it comes from the server's data.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_hascontact).getVisibility());
	}

	@Test
	public void aGoodsSourceOpensItsDetailAndADirectCarRequestCanBeRefused() {
		openHall(DRIVER, DRIVER_TOKEN);
		row(list, 0).findViewById(R.id.ll_item).performClick();
		GoodsDetailActivity detail = next(GoodsDetailActivity.class);
		waitFor(() -> detail.tv_miles.getText().length() > 0);
		// Row 0 is a company's goods: 308 km, goods with weight and volume, and the company name.
		assertTrue(texts(detail.ll_data).containsAll(List.of("约308公里", "日用百货 15吨 30方", "成都顺达物流", "联系货主")));
		click(detail, R.id.btn_phone);
		clickInDialog(R.id.btn_submit);
		assertEquals("tel:13900000101", shadowOfApp().getNextStartedActivity().getDataString());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.lv_list));
		// The rating list appears here too, 3 s after the call.
		pass(3000);
		assertTrue(dialogTexts().contains("货已走"));
		click(detail, R.id.lay_corpzoom); // a company's goods (type 1) lead to the company
		assertEquals("T1", next(TeamDetailActivity.class).getIntent().getStringExtra("corpId"));

		row(list, 1).findViewById(R.id.ll_item).performClick(); // a private shipper's goods have no company page
		GoodsDetailActivity single = next(GoodsDetailActivity.class);
		waitFor(() -> single.tv_miles.getText().length() > 0);
		click(single, R.id.lay_corpzoom);
		// No activity is started for the private shipper.
		assertNull(shadowOfApp().getNextStartedActivity());

		row(list, 2).findViewById(R.id.ll_item).performClick();
		GoodsDetailActivity direct = next(GoodsDetailActivity.class);
		// Row 2 is a direct car request. It shows its own bar, and the phone button is hidden.
		waitFor(() -> direct.findViewById(R.id.ll_directcar).isShown());
		assertTrue(!direct.findViewById(R.id.btn_phone).isShown());
		click(direct, R.id.btn_refuse);
		waitFor(direct::isFinishing);
		assertEquals("已拒绝送车", toast());
	}

	@Test
	public void filtersNarrowTheListPagingStopsAtTheLastPageAndAPushRefreshes() {
		openHall(DRIVER, DRIVER_TOKEN);
		scrollToEnd();
		assertEquals(1, list.getFooterViewsCount()); // loading page 2
		// Page 2 adds 2 rows: 5 + 2 = 7.
		waitFor(() -> rows(list) == 7);
		scrollToEnd();
		assertEquals(0, list.getFooterViewsCount()); // all 7 are there: no page 3

		Object shown = hall.adapter;
		// This broadcast makes the hall reload from page 1, dropping back to 5 rows under a new
		// adapter.
		app.sendBroadcast(new Intent("com.beldalin.ttsldriver.gradReceived"));
		waitFor(() -> hall.adapter != shown && rows(list) == 5);

		click(hall, R.id.ll_tocity);
		Intent pick = shadowOf(hall).getNextStartedActivityForResult().intent;
		// The city picker's answer is delivered by hand as cName and cId.
		shadowOf(hall).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cName", "重庆").putExtra("cId", "500100"));
		// Only one goods source goes to 重庆.
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).contains("重庆"));

		click(hall, R.id.ll_carType);
		GridView types = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		types.performItemClick(null, 0, 0); // 平板车: none goes to Chongqing
		// With no match, row 0 is the empty-list hint.
		waitFor(() -> texts(row(list, 0)).contains("这里没有货源，换个城市试试"));
		assertEquals("平板车", ((TextView) hall.findViewById(R.id.tv_carType)).getText().toString());
	}

	void scrollToEnd() {
		list.setSelection(list.getCount() - 1);
		// The idle callback is sent only after the last row is really visible; 0 is
		// SCROLL_STATE_IDLE.
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.onScrollStateChanged(list, 0);
	}

	@Test
	public void aDriverUnderReviewIsOfferedTheHotlineInsteadOfTheShipper() {
		// The REVIEW account is still under review.
		openHall(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		row(list, 0).findViewById(R.id.ll_call).performClick();
		assertTrue(dialogTexts().contains("资料审核中，审核通过后才能进行该操作"));
	}

	@Test
	public void theFirstPageIsKeptAndALogInElsewhereAsksToLogInAgain() throws Exception {
		MainActivity main = mainScreen();
		click(main, R.id.tv_entry_supply);
		XListView first = next(SupplyHallActivity.class).lv_supply_hall;
		waitFor(() -> rows(first) == 5);
		// The driver's login is posted straight to StandInServer's login endpoint.
		HttpURLConnection http = (HttpURLConnection) new URL(StandInServer.start() + "/AppV3/LoginV3").openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(("p=" + DRIVER + "&pwd=e10adc3949ba59abbe56e057f20f883e").getBytes());
		assertEquals(200, http.getResponseCode()); // the driver logs in on another phone

		click(main, R.id.tv_entry_supply);
		SupplyHallActivity again = next(SupplyHallActivity.class);
		assertEquals(5, rows(again.lv_supply_hall)); // page 1 from the cache, at once
		// The fresh load that follows the cached page gets the "登录失效" answer.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("登录失效"));
	}
}
