package com.beldalin.ttsldriver.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LotteryTest extends AppTestCase {

	/** The phone's calendar: one account; events and reminders are kept. */
	public static class Calendar extends PhoneProvider {
		/**
		 * Each inserted row in call order. The remind test reads index 0 as the event and index 1
		 * as its reminder.
		 */
		static final List<ContentValues> inserted = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query finds a single row with _id 1, so the app sees exactly one calendar
			// account to put the event under.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
			cursor.addRow(new Object[] {"1"});
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inserted.add(values);
			// Ids count up with the list, so the first insert gets id 1 and the second id 2, and
			// each insert gets its own Uri.
			return ContentUris.withAppendedId(uri, inserted.size());
		}
	}

	LotteryListActivity list() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class,
				new Intent(app, LotteryListActivity.class)).setup().get();
		waitFor(() -> list.lotteries.size() == 14);
		return list;
	}

	/** The row of the i-th lottery as the list shows it now. */
	static View row(LotteryListActivity list, int i) {
		ListView view = list.findViewById(R.id.lv_lottery_list);
		// The adapter counts the list's header views as positions too, so the lottery index is
		// shifted past them. A null convertView makes a fresh row from the current data.
		return view.getAdapter().getView(i + view.getHeaderViewsCount(), null, view);
	}

	static String button(LotteryListActivity list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.btn_prize_action)).getText().toString();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void theListShowsEachDrawsStateAndTheWinnersAndPagesToTheEnd() {
		LotteryListActivity list = list();
		assertEquals("我要抽奖", button(list, 0));
		assertEquals("提醒我", button(list, 1));
		// The pattern matches 01 or 02 minutes and any seconds left.
		assertTrue(button(list, 2).matches("0[12]分\\d\\d秒")); // starts within 3 minutes: the countdown
		assertEquals("抢完了", button(list, 3));
		waitFor(() -> "恭喜李卫东抽中加油卡500元".equals(text(list.winnerText)));

		XListView view = list.findViewById(R.id.lv_lottery_list);
		// Putting the last row on screen and then reporting an idle scroll is what makes the list
		// ask for its next page. pass(100) lets the selection settle first.
		view.setSelection(view.getCount() - 1);
		pass(100);
		view.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds 3 draws: 14 + 3 = 17.
		waitFor(() -> list.lotteries.size() == 17);
		view.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, list.page); // the last page: no more loads
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)); // back at the phone: the list starts again
		waitFor(() -> list.lotteries.size() == 14);
	}

	@Test
	public void drawingWinsOnceThenLosesUntilTheDrawsRunOut() {
		LotteryListActivity list = list();
		row(list, 0).performClick();
		LotteryDetailsActivty details = next(LotteryDetailsActivty.class);
		waitFor(() -> "点我抽奖".equals(text(details.btn_submit)));
		assertEquals("￥899", text(details.tv_price));

		String[] results = {"恭喜您抽中车载冰箱", "继续加油，运气马上爆表！", "您的抽奖次数已用完，下次再来吧"};
		for (String result : results) {
			click(details, R.id.btn_submit);
			// Moves the looper clock 200 ms, since waitFor runs the looper without advancing it.
			pass(200);
			waitFor(() -> details.rl_result.getVisibility() == View.VISIBLE);
			assertEquals(result, text(details.tv_result));
			click(details, R.id.btn_comfirm); // 炫耀一下 (shares) or 好的
			assertEquals(View.GONE, details.rl_result.getVisibility());
		}
		assertEquals("已抢完", text(details.btn_submit));
		waitFor(() -> details.lv_winlist.getChildCount() == 1);
		assertEquals("张建国", text(details.lv_winlist.getChildAt(0).findViewById(R.id.tv_name)));
		assertEquals("抢完了", button(list, 0)); // the list heard of it
	}

	@Test
	public void aDrawWhoseCountdownEndsIsFoundStartedOnReload() {
		LotteryListActivity list = list();
		long listed = System.currentTimeMillis(); // 117 starts 3 s after the state's load (seed.json), before listed + 3 s
		LotteryDetailsActivty.startMe(list, "117");
		LotteryDetailsActivty details = next(LotteryDetailsActivty.class);
		// Between 1 and 3 s are left, so pass(3000) below takes the countdown to its end.
		waitFor(() -> text(details.btn_submit).matches("00分0[1-3]秒"));
		pass(3000);
		assertEquals("点我抽奖", text(details.btn_submit));
		// The button changed on the looper's clock only. Reloading before the real clock passes
		// the start would have the server report the draw as not started yet.
		waitFor(() -> System.currentTimeMillis() > listed + 3000); // the server's clock gets there too
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)); // back at the phone: the details load again
		waitFor(() -> !details.loadingDialog.isShowing());
		assertEquals("点我抽奖", text(details.btn_submit));
	}

	@Test
	public void remindMeAddsACalendarAlarmTheServerKeepsItAndTheDetailsShareToQqOrQzone() {
		Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
		LotteryListActivity list = list();
		row(list, 1).findViewById(R.id.btn_prize_action).performClick();
		assertEquals("设置日历提醒成功，抽奖前3分钟提醒您。", toast());
		assertEquals("示例运输抽奖提醒", Calendar.inserted.get(0).getAsString("title"));
		assertEquals(3, (int) Calendar.inserted.get(1).getAsInteger("minutes"));
		assertEquals("已设置提醒", button(list, 1));
		// The list only polls the server's copy of draw 102. The reminder flag must show up there,
		// not just on the row.
		waitFor(() -> server("/AppV3/GetLuckDrawDetails", "tk", DRIVER_TOKEN, "id", "102").getString("da")
				.contains("\"ss\":\"1\"")); // the reminder's report reached the server

		LotteryDetailsActivty.startMe(list, "102");
		LotteryDetailsActivty details = next(LotteryDetailsActivty.class);
		waitFor(() -> "已设置提醒".equals(text(details.btn_submit)));

		click(details, R.id.btn_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
		assertEquals(4, ShareUtil.shareType); // QQ friends
		waitFor(() -> ShadowToast.getLatestToast() == IntegralToast.toast); // the share log's reward
		click(details, R.id.btn_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qz).performClick();
		assertEquals(3, ShareUtil.shareType); // Qzone
	}
}
