package com.beldalin.ttsldriver.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoMultiSelectActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CommunityTest extends AppTestCase {

	/** The community feed of the driver park, as a logged-in driver reaches it from the main screen. */
	protected ListView feed() {
		loggedIn(DRIVER, "tk0001a1b2c3d4e5f60718293a4b5c6d");
		click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_entry_bang);
		NewDriverBangAcitivity park = next(NewDriverBangAcitivity.class);
		ListView list = park.findViewById(R.id.lv_content);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		return list;
	}

	/** The row of the list at the given data position, scrolled to and laid out. */
	protected static View row(ListView list, int position, String text) {
		int at = list.getHeaderViewsCount() + position;
		waitFor(() -> {
			list.setSelection(at);
			pass(20);
			return list.getFirstVisiblePosition() == at && texts(list.getChildAt(0)).contains(text);
		});
		return list.getChildAt(0);
	}

	static List<String> texts(View view) {
		return visibleTexts(view);
	}

	@Test
	public void aPostOpensWithItsReplyTreeTakesRepliesAndComplaints() {
		row(feed(), 1, "李卫东").performClick(); // 李卫东's post, under the top one
		DynamicDescActivity post = next(DynamicDescActivity.class);
		ViewGroup replies = post.findViewById(R.id.layout_reply);
		waitFor(() -> texts(replies).contains("车不错！"));
		assertTrue(texts(replies).contains("李卫东 冀B66666回复王海 鲁C12345：谢谢兄弟"));

		replies.getChildAt(1).performClick(); // 王海's comment: reply to him
		type(post, R.id.et_reply, "同感");
		click(post, R.id.btn_reply);
		waitFor(() -> texts(replies).contains("我回复王海 鲁C12345：同感"));
		assertEquals("回复3", ((TextView) post.findViewById(R.id.tv_reply)).getText().toString());

		click(post, R.id.btn_top);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complain).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_complain3).performClick();
		waitFor(() -> "投诉成功".equals(toast()));
	}

	/** The phone's gallery: one picture, on disk, as MediaStore lists it. */
	public static class Gallery extends ContentProvider {
		public static File photo;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {photo.getName(), photo.getPath(), 1, 1, 7, "Camera"});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts one real picture in the gallery. */
	public static void galleryWithOnePhoto() throws Exception {
		AlbumLoader.release(); // the app keeps the albums it read in a static
		Gallery.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.png");
		try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.buildContentProvider(Gallery.class).create("media");
	}

	public static View laidOut(GridView grid, int position) {
		waitFor(() -> {
			pass(20);
			return grid.getChildCount() > position;
		});
		return grid.getChildAt(position);
	}

	@Test
	public void aPostWithATopicAndAPickedPhotoIsPublished() throws Exception {
		galleryWithOnePhoto();
		ListView list = feed();
		click((Activity) list.getContext(), R.id.relative_fatie);
		PublishDynamicActivity publish = next(PublishDynamicActivity.class);
		type(publish, R.id.et_pubContent, "今天天气不错");
		GridView topics = publish.findViewById(R.id.type_grid);
		assertTrue(texts(laidOut(topics, 1)).contains("路上的风景"));
		click(publish, R.id.tv_publish);
		assertEquals("请选择一个主题！", toast());

		laidOut((GridView) publish.findViewById(R.id.gd_dynamicpic), 0).findViewById(R.id.modle_Frame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		PhotoMultiSelectActivity picker = next(PhotoMultiSelectActivity.class);
		click(picker, R.id.tv_ok);
		assertEquals("您还没有选择图片呢！", toast());
		laidOut((GridView) picker.findViewById(R.id.gv_photo), 0).performClick();
		click(picker, R.id.tv_ok);
		GridView photos = publish.findViewById(R.id.gd_dynamicpic);
		waitFor(() -> photos.getAdapter().getCount() == 2);

		laidOut(photos, 0).findViewById(R.id.imgview).performClick(); // full screen, where it can be dropped
		Intent[] shown = new Intent[1];
		waitFor(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
		ActivityController<ViewPagerActivity> viewer = Robolectric.buildActivity(ViewPagerActivity.class, shown[0]).setup();
		assertEquals("1/1", ((TextView) viewer.get().findViewById(R.id.tv_indicator)).getText().toString());
		click(viewer.get(), R.id.img_select);
		viewer.pause().stop().destroy();
		waitFor(() -> photos.getAdapter().getCount() == 1);

		laidOut(photos, 0).findViewById(R.id.modle_Frame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		picker = next(PhotoMultiSelectActivity.class);
		laidOut((GridView) picker.findViewById(R.id.gv_photo), 0).performClick();
		click(picker, R.id.tv_ok);
		waitFor(() -> photos.getAdapter().getCount() == 2);

		laidOut(topics, 1).findViewById(R.id.content_tv).performClick();
		click(publish, R.id.tv_publish);
		waitFor(publish::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		((com.beldalin.ttsldriver.view.XListView) list).startRefresh();
		row(list, 1, "#路上的风景#今天天气不错");
	}
}
