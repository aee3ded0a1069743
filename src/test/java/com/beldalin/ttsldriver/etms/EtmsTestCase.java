package com.beldalin.ttsldriver.etms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageChooseHelper;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.service.UploadImageService;
import com.beldalin.ttsldriver.location.BDLocByOneService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the ETMS tests: list rows, dialogs, the one-shot location fix, the camera, the upload service. */
abstract class EtmsTestCase extends AppTestCase {

	/** The fleet driver whose plans these tests work on. */
	static final String FLEET = "13800000005", TOKEN = "tk0005a1b2c3d4e5f60718293a4b5c6d";

	/**
	 * Runs before each test: log in as FLEET, answer media queries, load the album, and bind the
	 * upload service in-process.
	 */
	@Before
	public void driverWithUploads() {
		loggedIn(FLEET, TOKEN);
		// Registered under MediaStore's authority, so the app's media queries reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ImageChooseHelper.getInstance().init(app);
		ImageChooseHelper.getInstance().loadImages(true); // the album as this install's phone has it
		// Binding the upload service returns the real service's binder. Uploads therefore run in
		// the test process.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadImageService.class),
				Robolectric.buildService(UploadImageService.class).create().get().onBind(null));
	}

	/** The phone's media store, as far as the app asks it: a scanned photo keeps its file URI; the album holds one photo. */
	public static class MediaScanner extends PhoneProvider {
		/**
		 * Hands back arg as a file URI under EXTRA_STREAM. This works for any path, even one with
		 * no file yet.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.jpg");
			// The photo is written again on every query, so it always exists when the app reads
			// it.
			writePhoto(photo);
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {photo.getPath(), "Camera"});
			return cursor;
		}
	}

	/** My waybills of a type, as the me tab opens them. */
	FinishBakActivity myWaybills(int type) {
		FinishBakActivity list = Robolectric.buildActivity(FinishBakActivity.class,
				new Intent(app, FinishBakActivity.class).putExtra("ordertype", type)).setup().get();
		waitFor(() -> list.adapter != null);
		return list;
	}

	/** The running plan's stop 1 (loading) or 2 (delivery), from its row in my unfinished waybills (after the waiting plan). */
	TaskOrderActivity stop(int sn) {
		// sn 1 opens start_lay and any other value opens end_lay. Row 1 is the running plan, after
		// the waiting one.
		row(myWaybills(1).lv_newWaybill, 1).findViewById(sn == 1 ? R.id.start_lay : R.id.end_lay).performClick();
		TaskOrderActivity stop = next(TaskOrderActivity.class);
		waitFor(() -> !stop.prodia.isShowing());
		return stop;
	}

	/** The row the list shows at this position (after its header views). */
	static View row(ListView list, int position) {
		// This builds a fresh row from the adapter rather than reading the one on screen. With one
		// header, row(list, 1) asks for adapter position 2.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** Taps the confirm button of the dialog on top. */
	static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
	}

	/** Runs the one-shot location service the screen started: the device's fix is saved and broadcast back. */
	void locate() {
		// Takes the next started service off the queue and expects it to be the one-shot location
		// service.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(BDLocByOneService.class.getName(), intent.getComponent().getClassName());
		// Flags 0 and start id 1, as for a first start.
		Robolectric.buildService(BDLocByOneService.class, intent).create().startCommand(0, 1);
		pass(0);
	}

	/** Plays the camera app the screen opened: it writes the photo where asked and returns OK. */
	void takePhoto(Activity screen) {
		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes where the camera intent's EXTRA_OUTPUT points.
		writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	static void writePhoto(File file) {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// A 40×30 JPEG at quality 90. Any readable image does.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Asks the stand-in directly (as the driver) to check the state it now holds; params as "name=value&name=value". */
	static JSONObject server(String path, String params) {
		// tk goes first, and the rest splits into alternating names and values. For example,
		// "planno=P1002" gives tk, TOKEN, planno, P1002. A value holding "=" or "&" would split
		// wrongly.
		return server("/AppEtms/" + path, ("tk=" + TOKEN + "&" + params).split("[=&]"));
	}
}
