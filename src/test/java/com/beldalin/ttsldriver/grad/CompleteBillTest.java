/*
 * Drives CompleteBillActivity, the screen that finishes a waybill with a receipt photo and a
 * rating of the carrier's company. open shows the main screen and then builds the activity with
 * the status, waybill number and company name extras. The first test picks a photo from the album,
 * waits for it to be uploaded and attached, and rates with a written reason. The second test shows
 * the server refusing a rating and then accepting one on another waybill.
 */
package com.beldalin.ttsldriver.grad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.RatingBar;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.supplyhall.OrdersTestCase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class CompleteBillTest extends OrdersTestCase {

	/** The screen as the waybill detail opens it. */
	CompleteBillActivity open(String status, String billNo) {
		mainScreen();
		return Robolectric.buildActivity(CompleteBillActivity.class, new Intent(app, CompleteBillActivity.class)
				.putExtra("billStatus", status).putExtra("billNo", billNo).putExtra("corpName", "成都顺达物流")).setup().get();
	}

	@Test
	public void completingAWaybillUploadsAPhotoAndSendsTheRating() throws Exception {
		// Status "2" opens the screen with the photo slots and the company named in the rating
		// prompt.
		CompleteBillActivity bill = open("2", "Y1001");
		assertTrue(visibleTexts(bill.getWindow().getDecorView()).contains("请评价成都顺达物流"));
		click(bill, R.id.modle_Frame1);
		assertTrue(dialogTexts().contains("从相册选择"));
		clickInDialog(R.id.tv_album);
		Intent pick = shadowOf(bill).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// External storage is marked mounted before the picked file is written and handed back, so
		// the screen can read it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(app.getExternalFilesDir(null), "receipt.jpg");
		// A small 40 by 30 JPEG at quality 90 is enough for the upload path.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The album's answer is a file URI to the written photo, delivered as the result of the
		// pick intent the screen started.
		shadowOf(bill).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> bill.img_delete1.isShown()); // uploaded and attached to the waybill
		assertTrue(bill.img_delete1.isEnabled());
		// Once the first photo is attached, the second slot is shown for another photo.
		assertTrue(bill.modle_Frame2.isShown());

		((RatingBar) bill.findViewById(R.id.RatingBar_score)).setRating(2);
		assertFalse(bill.btn_right.isEnabled()); // a low rating needs a reason
		type(bill, R.id.tv_negativeComment, "装货等太久");
		assertTrue(bill.btn_right.isEnabled());
		click(bill, R.id.btn_right);
		waitFor(bill::isFinishing);
		assertEquals("运单已完成", toast());
	}

	@Test
	public void aFinishedWaybillIsRatedAndTheServersRefusalIsShown() {
		// The server refuses this rating, and the wait is needed because the refusal arrives
		// asynchronously; the screen must stay open.
		CompleteBillActivity running = open("3", "Y1001");
		click(running, R.id.btn_right);
		waitFor(() -> "运单未完成，不能评价".equals(toast()));
		assertFalse(running.isFinishing());

		// Opened without a company name, and on another waybill, which the server accepts.
		CompleteBillActivity done = Robolectric.buildActivity(CompleteBillActivity.class, new Intent(app, CompleteBillActivity.class)
				.putExtra("billStatus", "3").putExtra("billNo", "Y1002")).setup().get();
		click(done, R.id.btn_right); // 4 stars as it opens
		waitFor(done::isFinishing);
		assertEquals("评价成功", toast());
		// The caller receives RESULT_OK, so it can tell the waybill was rated.
		assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
	}
}
