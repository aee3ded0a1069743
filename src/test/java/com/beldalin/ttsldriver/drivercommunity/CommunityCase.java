package com.beldalin.ttsldriver.drivercommunity;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the community's tests share: the way in to the feed, rows and grids laid out, a gallery with one photo. */
public abstract class CommunityCase extends AppTestCase {

	/** The community feed of the driver park, as a logged-in driver reaches it from the main screen. */
	protected ListView feed() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_entry_bang);
		NewDriverBangAcitivity park = next(NewDriverBangAcitivity.class);
		ListView list = park.findViewById(R.id.lv_content);
		// Waits for more than 3 adapter items before any row is looked up.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		return list;
	}

	/** The row of the list at the given data position, scrolled to and laid out. */
	public static View row(ListView list, int position, String text) {
		// Data positions are shifted past the header views.
		int at = list.getHeaderViewsCount() + position;
		waitFor(() -> {
			// Set on every round, since later layouts can move the list again.
			list.setSelection(at);
			pass(20);
			// Children are indexed from the first visible position. The text check confirms the
			// row is bound to this data.
			View row = list.getChildAt(at - list.getFirstVisiblePosition());
			return row != null && texts(row).contains(text);
		});
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	static List<String> texts(View view) {
		return visibleTexts(view);
	}

	/** The phone's gallery: one picture, on disk, as MediaStore lists it. */
	public static class Gallery extends PhoneProvider {
		public static File photo;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Six values in the order of the caller's projection. MatrixCursor.addRow throws if
			// the projection has another number of columns.
			cursor.addRow(new Object[] {photo.getName(), photo.getPath(), 1, 1, 7, "Camera"});
			return cursor;
		}
	}

	/** Puts one real picture in the gallery. */
	public static void galleryWithOnePhoto() throws Exception {
		// Must run before the picker opens, or the albums read earlier would be shown instead.
		AlbumLoader.release(); // the app keeps the albums it read in a static
		Gallery.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.png");
		try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
			// A real 40 x 30 PNG, so decoding the file succeeds.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Registered under "media", the authority MediaStore queries go to.
		Robolectric.buildContentProvider(Gallery.class).create("media");
	}

	public static View laidOut(GridView grid, int position) {
		waitFor(() -> {
			// Each round lets a layout pass add children before counting them.
			pass(20);
			return grid.getChildCount() > position;
		});
		return grid.getChildAt(position);
	}
}
