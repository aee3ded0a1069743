/*
 * Robolectric tests that drive the driver community screens through the CommunityCase helpers. One
 * test opens a post, replies inside its reply tree and files a complaint. Another publishes a post
 * with a topic and a picked photo. A third checks the standalone feed's share link and its essence
 * filter. Each step takes the activity the last click started with next(...), so the steps depend
 * on running in order. Every asynchronous result is awaited with waitFor rather than asserted at
 * once.
 */
package com.beldalin.ttsldriver.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoMultiSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CommunityTest extends CommunityCase {

	@Test
	public void aPostOpensWithItsReplyTreeTakesRepliesAndComplaints() {
		// Index 1 skips the pinned post in row 0; the name check fails the lookup if the feed is
		// ordered differently.
		row(feed(), 1, "李卫东").performClick(); // 李卫东's post, under the top one
		DynamicDescActivity post = next(DynamicDescActivity.class);
		ViewGroup replies = post.findViewById(R.id.layout_reply);
		// Replies load after the screen opens, so wait for one known reply. Then check the nested
		// form "name plate回复name plate：text".
		waitFor(() -> texts(replies).contains("车不错！"));
		assertTrue(texts(replies).contains("李卫东 冀B66666回复王海 鲁C12345：谢谢兄弟"));

		replies.getChildAt(1).performClick(); // 王海's comment: reply to him
		type(post, R.id.et_reply, "同感");
		click(post, R.id.btn_reply);
		// Tapping 王海's comment made the new reply answer him, so it reads "我回复王海 鲁C12345：…". The
		// label's count goes up to 3.
		waitFor(() -> texts(replies).contains("我回复王海 鲁C12345：同感"));
		assertEquals("回复3", ((TextView) post.findViewById(R.id.tv_reply)).getText().toString());

		// btn_top opens a popup menu. Its complain entry opens a dialog of reasons, and the third
		// reason sends the complaint.
		click(post, R.id.btn_top);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complain).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_complain3).performClick();
		waitFor(() -> "投诉成功".equals(toast()));
	}

	@Test
	public void aPostWithATopicAndAPickedPhotoIsPublished() throws Exception {
		// Seeds the gallery so the photo picker has exactly one image to tap at grid position 0.
		galleryWithOnePhoto();
		ListView list = feed();
		// The feed list's context is the activity hosting it, so the publish button is clicked on
		// that activity.
		click((Activity) list.getContext(), R.id.relative_fatie);
		PublishDynamicActivity publish = next(PublishDynamicActivity.class);
		type(publish, R.id.et_pubContent, "今天天气不错");
		GridView topics = publish.findViewById(R.id.type_grid);
		assertTrue(texts(laidOut(topics, 1)).contains("路上的风景"));
		// A post with text but no topic is refused before anything is sent.
		click(publish, R.id.tv_publish);
		assertEquals("请选择一个主题！", toast());

		// With no photo yet, cell 0 of the photo grid is the adding frame; it opens a dialog whose
		// album entry starts the picker.
		laidOut((GridView) publish.findViewById(R.id.gd_dynamicpic), 0).findViewById(R.id.modle_Frame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		PhotoMultiSelectActivity picker = next(PhotoMultiSelectActivity.class);
		// Confirming with nothing selected only warns and keeps the picker open.
		click(picker, R.id.tv_ok);
		assertEquals("您还没有选择图片呢！", toast());
		laidOut((GridView) picker.findViewById(R.id.gv_photo), 0).performClick();
		click(picker, R.id.tv_ok);
		GridView photos = publish.findViewById(R.id.gd_dynamicpic);
		// Two cells means the picked photo plus the trailing adding cell.
		waitFor(() -> photos.getAdapter().getCount() == 2);

		laidOut(photos, 0).findViewById(R.id.imgview).performClick(); // full screen, where it can be dropped
		// A one-slot array lets the lambda hand the started intent out, because a lambda cannot
		// assign a local.
		Intent[] shown = new Intent[1];
		waitFor(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
		// The viewer is built by hand from the captured intent, since the started activity is only
		// recorded and never created.
		ActivityController<ViewPagerActivity> viewer = Robolectric.buildActivity(ViewPagerActivity.class, shown[0]).setup();
		assertEquals("1/1", ((TextView) viewer.get().findViewById(R.id.tv_indicator)).getText().toString());
		click(viewer.get(), R.id.img_select);
		// Only after the viewer's destroy does the grid drop back to 1 cell, the adding frame
		// alone.
		viewer.pause().stop().destroy();
		waitFor(() -> photos.getAdapter().getCount() == 1);

		// The photo is picked again so that the published post carries one.
		laidOut(photos, 0).findViewById(R.id.modle_Frame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		picker = next(PhotoMultiSelectActivity.class);
		laidOut((GridView) picker.findViewById(R.id.gv_photo), 0).performClick();
		click(picker, R.id.tv_ok);
		waitFor(() -> photos.getAdapter().getCount() == 2);

		// Choosing topic 1, "路上的风景", removes the only reason the first publish attempt was
		// refused.
		laidOut(topics, 1).findViewById(R.id.content_tv).performClick();
		click(publish, R.id.tv_publish);
		waitFor(publish::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		((com.beldalin.ttsldriver.view.XListView) list).startRefresh();
		row(list, 1, "#路上的风景#今天天气不错");
	}

	@Test
	public void theStandaloneFeedShowsEssencePostsWhenFiltered() {
		// The standalone feed reads the stored login, so it is set before the activity is built.
		loggedIn(DRIVER, DRIVER_TOKEN);
		DriverHelpActivity help = Robolectric.buildActivity(DriverHelpActivity.class).setup().get();
		ListView list = help.findViewById(R.id.lv_content);
		View share = row(list, 0, "王海").findViewById(R.id.tv_share);
		share.performClick();
		// The URL is read from the bean held by the share button's click listener. It must carry
		// tId=10 and a word-character drId.
		String link = ((ShareThemeClickListener) shadowOf(share).getOnClickListener()).shareBean.getWebUrl();
		assertTrue(link, link.matches("http://.*/Share/Dynamic\\?tId=10&drId=\\w+")); // no session token in a public link
		click(help, R.id.relative_more);
		// The more menu's essence entry filters the same list in place.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_check_jinghua).performClick();
		row(list, 0, "张建国");
		// Only one post remains after filtering, counted on top of the list's header views.
		assertEquals(1 + list.getHeaderViewsCount(), list.getAdapter().getCount());
	}
}
