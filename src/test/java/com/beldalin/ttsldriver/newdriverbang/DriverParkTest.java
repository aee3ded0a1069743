/*
 * Robolectric tests of the driver park, opened from the main screen's entry after logging in. They
 * cover the community feed with its pinned post and "mine" filter, praising and replying from the
 * feed, and the news tab with its detail screen. They also cover paging, a stale token and the
 * offline strip. Notices come from DriverHelpService, which poll runs by hand and then waits on:
 * the essence notice, the avatar request and new interactions. firstRow and row read the first
 * data row under the list's headers, and scrollToEnd triggers paging.
 */
package com.beldalin.ttsldriver.newdriverbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.drivercommunity.CommunityCase;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.view.EmoticonParser;
import com.beldalin.ttsldriver.view.EmoticonView;
import com.beldalin.ttsldriver.drivercommunity.DriverHelpService;
import com.beldalin.ttsldriver.drivercommunity.DynamicDescActivity;
import com.beldalin.ttsldriver.drivercommunity.InterActionActivity;
import com.beldalin.ttsldriver.main.MainActivity;

import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.Robolectric;

public class DriverParkTest extends AppTestCase {

	/** Logged in, the main screen's driver park entry opens the park on its community tab. */
	NewDriverBangAcitivity park() {
		// Uses the default driver account and its current token.
		return park(DRIVER, DRIVER_TOKEN);
	}

	NewDriverBangAcitivity park(String phone, String token) {
		loggedIn(phone, token);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The park is reached through the main screen, as a user does, rather than built directly.
		click(main, R.id.tv_entry_bang);
		return next(NewDriverBangAcitivity.class);
	}

	/** The texts of the list's first data row once it shows one containing the text (layout runs as the clock moves). */
	static List<String> firstRow(ListView list, String text) {
		// Each try moves the clock 20 ms so that layout and posted work can run between checks.
		waitFor(() -> {
			pass(20);
			return row(list) != null && visibleTexts(row(list)).contains(text);
		});
		return visibleTexts(row(list));
	}

	static View row(ListView list) {
		// The child index of the first data row is the header count minus the first visible
		// position. With 2 headers and nothing scrolled this is child 2. If more rows have
		// scrolled off than there are headers, the index is negative and getChildAt gives null,
		// which firstRow allows for.
		return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void theParkOpensOnTheCommunityFeedAndFiltersMyPosts() {
		NewDriverBangAcitivity park = park();
		ListView list = park.findViewById(R.id.lv_content);
		List<String> top = firstRow(list, "王海"); // the top post comes first
		// The pinned post is marked "置顶", and its text starts with the topic in #…#.
		assertTrue(top.contains("置顶"));
		assertTrue(top.contains("#路上的风景#青藏线上看日出"));

		click(park, R.id.relative_more);
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		// The "mine" entry of the more menu filters the feed to the logged-in driver's posts.
		menu.findViewById(R.id.tv_check_mine).performClick();
		List<String> mine = firstRow(list, "张建国");
		assertTrue(mine.contains("精华"));
		ImageView badge = row(list).findViewById(R.id.img_grade);
		assertEquals(R.mipmap.icon_lianzhang, shadowOf(badge.getDrawable()).getCreatedFromResId()); // my grade, as my profile has it
		assertEquals(1 + 2, list.getAdapter().getCount()); // one post of mine under the two headers
	}

	@Test
	public void aPostIsPraisedOnceWithPlusOneAndRepliedToFromTheFeed() {
		NewDriverBangAcitivity park = park();
		ListView list = park.findViewById(R.id.lv_content);
		firstRow(list, "王海");
		row(list).findViewById(R.id.lay_prise).performClick();
		// The "+1" appears at once on tapping, before the server answers.
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.tv_addone).getVisibility());
		assertTrue(firstRow(list, "已赞1").contains("已赞1")); // the "+1" runs, then the server's count shows

		row(list).findViewById(R.id.tv_reply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_reply)).append("一路平安");
		EmoticonView emoji = dialog.findViewById(R.id.ev_keyboard);
		emoji.performItemClick(null, EmoticonParser.CODES.indexOf("1f604"), 0);
		dialog.findViewById(R.id.btn_reply).performClick();
		// The row's reply count reads "回复  1" and the reply shows as "我：…".
		assertTrue(firstRow(list, "回复  1").contains("我：一路平安\uD83D\uDE04"));
	}

	@Test
	public void theStatusPollShowsTheEssenceNoticeWhichOpensThePost() {
		NewDriverBangAcitivity park = park();
		TextView notice = poll(park);
		assertEquals("多多把你的帖子加精了，点击查看分享给好友", notice.getText().toString());
		// The same poll also stores the latest release: code 3, name "1.2".
		assertEquals(3, new AppPreferences(app).getNewVersionCode()); // the latest release, as the upgrade check has it
		assertEquals("1.2", new AppPreferences(app).getNewVersionName());

		notice.performClick();
		DynamicDescActivity post = next(DynamicDescActivity.class);
		waitFor(() -> visibleTexts(post.getWindow().getDecorView()).contains("#晒晒我的爱车#跑了十年的老伙计"));
		// Opening the post from the notice also opens the share menu.
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share menu
		assertTrue(!notice.isShown());
	}

	@Test
	public void aNewsTabListsNewsWhoseDetailIsPraisedAndCommented() {
		NewDriverBangAcitivity park = park();
		park.findViewById(R.id.top_title_layout).findViewWithTag("1").performClick(); // 资讯
		// The news list exists only once the news tab's view has been created, so wait for it.
		waitFor(() -> park.findViewById(R.id.lv_newslist) != null);
		ListView news = park.findViewById(R.id.lv_newslist);
		firstRow(news, "全国高速货车通行费下调");
		// Position getHeaderViewsCount() is the first data row, the one firstRow just checked.
		news.performItemClick(row(news), news.getHeaderViewsCount(), 0);
		SmallPicActivity detail = next(SmallPicActivity.class);
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> visibleTexts(screen).containsAll(List.of("好消息", "全国高速货车通行费下调")));

		click(detail, R.id.lay_zan);
		// The clock is moved 100 ms per try until the praise count contains 1.
		waitFor(() -> { pass(100); return ((TextView) detail.findViewById(R.id.tv_prise)).getText().toString().contains("1"); });

		click(detail, R.id.tv_replybtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_reply)).setText("学习了");
		dialog.findViewById(R.id.btn_reply).performClick();
		waitFor(() -> visibleTexts(screen).contains("学习了"));

		ListView related = detail.findViewById(R.id.xiangguan_list);
		// The first related item opens another detail screen of the same activity class.
		related.getChildAt(0).performClick();
		SmallPicActivity other = next(SmallPicActivity.class);
		waitFor(() -> visibleTexts(other.getWindow().getDecorView()).contains("冬季轮胎怎么选"));
	}

	/** Runs the status poll the park started and gives its notice strip once shown. */
	TextView poll(NewDriverBangAcitivity park) {
		Intent poll;
		// Other services may have been started first. They are skipped until the DriverHelpService
		// intent comes up.
		do {
			poll = shadowOf(app).getNextStartedService();
		} while (!poll.getComponent().getClassName().equals(DriverHelpService.class.getName()));
		// The service is created and given one start command (flags 0, startId 1) from the
		// captured intent.
		Robolectric.buildService(DriverHelpService.class, poll).create().startCommand(0, 1);
		TextView notice = park.tv_dynamic; // once shown it is brought after the feed, whose layout has a hidden tv_dynamic of its own
		waitFor(() -> notice.isShown());
		return notice;
	}

	@Test
	public void aDriverWithoutAvatarIsAskedForOneAndUploadsItFromTheAlbum() throws Exception {
		CommunityCase.galleryWithOnePhoto();
		// The REVIEW account has no avatar, so its poll asks for one.
		NewDriverBangAcitivity park = park(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		// The feed must be in place before polling, as the notice is placed after the feed once
		// shown.
		waitFor(() -> park.findViewById(R.id.lv_content) != null && ((ListView) park.findViewById(R.id.lv_content)).getAdapter() != null);
		TextView notice = poll(park);
		assertEquals("多多MM想看您的头像，点击上传头像", notice.getText().toString());
		notice.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		PhotoSingleSelectActivity picker = next(PhotoSingleSelectActivity.class);
		CommunityCase.laidOut((GridView) picker.findViewById(R.id.gv_photo), 0).performClick();
		Intent crop = waitForStart(ImageCropActivity.class);
		assertEquals(CommunityCase.Gallery.photo.getPath(), crop.getStringExtra("photoPath"));
		// The crop screen's answer is fed back to the park with the same path that was sent to it,
		// as "head_path".
		shadowOf(park).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("head_path", CommunityCase.Gallery.photo.getPath()));
		AppPreferences user = new AppPreferences(app, REVIEW);
		waitFor(() -> user.getLogonBean().getHeadUrl().contains("/files/")); // the uploaded picture's URL, not the local path
	}

	Intent waitForStart(Class<?> type) {
		// A one-slot array lets the lambda hand the started intent out, because a lambda cannot
		// assign a local.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		// Fails if the first activity started is of another class.
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	@Test
	public void newInteractionsSinceTheLastPollAreListedAndOpenThePost() {
		new AppPreferences(app, DRIVER).setLastDynamicTime("2026-12-08 18:30:00"); // after the essence post, before its praise and reply
		TextView notice = poll(park());
		// Two interactions are newer than the stored time: a reply and a praise.
		assertEquals("您有2条新互动，点击查看", notice.getText().toString());
		notice.performClick();
		InterActionActivity interactions = next(InterActionActivity.class);
		ListView list = interactions.findViewById(R.id.lv_content);
		// Row 0 is the reply "保养得真好" and row 1 is 李卫东's praise.
		View reply = CommunityCase.row(list, 0, "保养得真好");
		assertTrue(visibleTexts(CommunityCase.row(list, 1, "李卫东")).contains("赞了你的帖子"));
		reply.performClick();
		DynamicDescActivity post = next(DynamicDescActivity.class);
		waitFor(() -> visibleTexts(post.getWindow().getDecorView()).contains("#晒晒我的爱车#跑了十年的老伙计"));
		click(post, R.id.tv_prise);
		// The post is the driver's own, so praising it is refused with a toast.
		assertEquals("不能给自己点赞", toast());
	}

	@Test
	public void theFeedPagesOnScrollingToTheEndAndStopsAtTheLastPage() {
		NewDriverBangAcitivity park = park();
		ListView list = park.findViewById(R.id.lv_content);
		firstRow(list, "王海");
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() == 12 + 2); // both pages under the two headers
		// A second scroll to the end must not load again once the last page has come.
		scrollToEnd(list);
		pass(1000);
		assertEquals(12 + 2, list.getAdapter().getCount());
		// No footer means no page is being loaded.
		assertEquals(0, list.getFooterViewsCount());
	}

	static void scrollToEnd(ListView list) {
		// Selects the last item, then moves the clock 20 ms so that layout runs.
		list.setSelection(list.getCount() - 1);
		pass(20);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void aStaleTokenAsksToLogInAgainAndGoingOfflineShowsTheStrip() {
		NewDriverBangAcitivity park = park(DRIVER, "tk-stale");
		// A stale token makes the park's first server call end in a "登录失效" dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录失效"));

		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and posting "NET_STATE_CHANGED" on the default EventBus
		// makes the park show its offline strip.
		shadowOf(network).setActiveNetworkInfo(null);
		EventBus.getDefault().post("NET_STATE_CHANGED");
		assertTrue(park.findViewById(R.id.tv_no_net).isShown());
	}
}
