/*
 * Robolectric tests of the gift voucher screens in the wallet. GiftVoucherActivity holds a pager
 * with an unredeemed tab (UnGiftFragment) and a redeemed tab (HasGiftFragment), found by pager
 * tags. One test redeems the chosen vouchers to a prefilled address. Another follows a shipped
 * redemption to confirmed receipt and back to its vouchers. A third makes the server fail a next
 * page and checks that the page is loaded again. That test edits StandInServer's rows before any
 * screen loads them, so each size asserted depends on those rows.
 */
package com.beldalin.ttsldriver.person.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.main.LotteryRuleActivity;
import com.beldalin.ttsldriver.person.invoice.InvoiceOkActivity;
import com.beldalin.ttsldriver.view.XListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.function.IntSupplier;

import org.junit.Test;

import server.StandInServer;

public class GiftsTest extends WalletTestCase {

	GiftVoucherActivity vouchers() {
		click(wallet(DRIVER, DRIVER_TOKEN), R.id.lay_fre_god);
		return next(GiftVoucherActivity.class);
	}

	/** The fragment of the voucher tab (0 unredeemed, 1 redeemed), under the tag its pager adapter gives it. */
	static <T> T fragment(GiftVoucherActivity host, Class<T> type, int tab) {
		// FragmentPagerAdapter tags pages as "android:switcher:<pager id>:<position>", so tab 1 is
		// found under that tag ending in ":1".
		return type.cast(host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab));
	}

	@Test
	public void chosenVouchersAreRedeemedToThePrefilledAddress() {
		GiftVoucherActivity host = vouchers();
		host.findViewById(R.id.btn_top).performClick(); // 使用说明
		Intent rules = shadowOf(app).getNextStartedActivity();
		assertEquals(LotteryRuleActivity.class.getName(), rules.getComponent().getClassName());
		// The usage notes open as a web page ending in /Share/GiftVoucherRules.
		assertTrue(rules.getStringExtra("url").endsWith("/Share/GiftVoucherRules"));
		UnGiftFragment unredeemed = fragment(host, UnGiftFragment.class, 0);
		// Three vouchers are listed, but choosing all selects only two, so one of them cannot be
		// chosen.
		waitFor(() -> unredeemed.gifts.size() == 3);
		unredeemed.getView().findViewById(R.id.ll_choose).performClick(); // all that can be chosen
		assertEquals("2", ((android.widget.TextView) unredeemed.getView().findViewById(R.id.tv_totalnum)).getText().toString());
		unredeemed.getView().findViewById(R.id.btn_next_submit).performClick();
		ApplyGiftActivity apply = next(ApplyGiftActivity.class);
		// The name and address come prefilled once loaded; the address is then replaced.
		waitFor(() -> "张建国".equals(text(apply, R.id.et_name)));
		assertEquals("春熙路88号", text(apply, R.id.et_addr));
		type(apply, R.id.et_addr, "建国路8号");
		click(apply, R.id.tv_commit);
		InvoiceOkActivity ok = next(InvoiceOkActivity.class);
		// The success screen is opened with type "2".
		assertEquals("2", ok.getIntent().getStringExtra("type"));
		waitFor(host::isFinishing); // ACTION_CLOSE_GIFT

		GiftVoucherActivity again = vouchers();
		HasGiftFragment history = fragment(again, HasGiftFragment.class, 1);
		// The new redemption joins the one already there, so the history has two rows, the new one
		// first.
		waitFor(() -> history.giftList.size() == 2);
		View row = history.adapter.getView(0, null, history.listView);
		// Row 0 sums the two vouchers as "2件奖品", still pending.
		assertTrue(visibleTexts(row).containsAll(java.util.Arrays.asList("2件奖品", "待处理")));
	}

	@Test
	public void aShippedRedemptionShowsItsParcelAndIsConfirmedAsReceived() {
		GiftVoucherActivity host = vouchers();
		HasGiftFragment history = fragment(host, HasGiftFragment.class, 1);
		waitFor(() -> history.giftList.size() == 1);
		history.adapter.getView(0, null, history.listView).performClick();
		GiftDetailsActivity details = next(GiftDetailsActivity.class);
		waitFor(() -> "已发出".equals(text(details, R.id.tv_status)));
		// The parcel block shows the carrier and the tracking number.
		assertTrue(visibleTexts(details.llExp).containsAll(java.util.Arrays.asList("顺丰速运", "SF1001")));
		// The name and phone are shown joined, with no separator.
		assertEquals("张建国13800000001", text(details, R.id.tv_name));
		click(details, R.id.tv_commit);
		// Confirming asks first with this prompt.
		confirm("收到奖品验收无问题后，请进行确认收货");
		waitFor(() -> "已收货".equals(text(details, R.id.tv_status)));
		assertEquals("提交成功", toast());
		// Once received, the commit bar is hidden.
		assertEquals(View.GONE, details.llCommit.getVisibility());
		// The history tab of the screen behind also updates to "已收货".
		waitFor(() -> visibleTexts(history.adapter.getView(0, null, history.listView)).contains("已收货")); // ACTION_REFRESH_HASGIFT

		click(details, R.id.rl_goods); // the vouchers of this redemption
		GiftVoucherActivity goods = next(GiftVoucherActivity.class);
		// Opened from a redemption, the voucher screen hides its tabs and lists only that
		// redemption's vouchers.
		assertEquals(View.GONE, goods.findViewById(R.id.tablayout).getVisibility());
		UnGiftFragment list = fragment(goods, UnGiftFragment.class, 0);
		waitFor(() -> list.gifts.size() == 1);
		assertEquals("车载充电器", list.gifts.get(0).getRedna());
	}

	@Test
	public void aNextPageThatFailedToLoadIsAskedForAgain() {
		JSONArray vouchers = StandInServer.rows("giftVouchers");
		JSONArray redeemed = StandInServer.rows("giftRedemptions");
		for (int i = 0; i < 10; i++) {
			// Each tab's first row is cloned ten times under new ids. That gives 3 + 10 = 13
			// vouchers and 1 + 10 = 11 redemptions, against a first page of 10.
			vouchers.add(((JSONObject) vouchers.getJSONObject(0).clone()).fluentPut("redid", "R1" + i));
			redeemed.add(((JSONObject) redeemed.getJSONObject(0).clone()).fluentPut("padid", "PD2" + i));
		}
		GiftVoucherActivity host = vouchers();
		UnGiftFragment unredeemed = fragment(host, UnGiftFragment.class, 0);
		HasGiftFragment history = fragment(host, HasGiftFragment.class, 1);
		waitFor(() -> unredeemed.gifts.size() == 10 && history.giftList.size() == 10);
		// 13 and 11 are the totals once the second page has come.
		nextPageAfterAFailure(unredeemed.listView, vouchers, () -> unredeemed.gifts.size(), 13);
		nextPageAfterAFailure(history.listView, redeemed, () -> history.giftList.size(), 11);
	}

	/** Scrolls to the end while the server fails, then once more: the page that failed comes. */
	static void nextPageAfterAFailure(XListView list, JSONArray rows, IntSupplier shown, int all) {
		JSONObject broken = new JSONObject(); // a row without an owner: the server trips on it and answers 500
		rows.add(broken);
		scrollToEnd(list);
		// The failed load ends with no footer, so a later scroll can ask again.
		waitFor(() -> list.getFooterViewsCount() == 0);
		// With the breaking row removed, the same page can succeed.
		rows.remove(broken);
		scrollToEnd(list);
		waitFor(() -> shown.getAsInt() == all);
	}

	static void scrollToEnd(XListView list) {
		list.setSelection(list.getCount() - 1);
		// The idle callback is sent only after the last row is really visible; 0 is
		// SCROLL_STATE_IDLE.
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.onScrollStateChanged(list, 0);
	}
}
