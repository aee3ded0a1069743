/*
 * Tests of the personal-centre tab on the main screen, run against the server through the
 * PersonTestCase helpers. meTab() launches the app as the audited driver and returns the main
 * screen once the tab's data is shown. Each test then reads view texts, opens entries with
 * open(...) or started(), and checks toasts, dialogs and server replies. The tests cover the
 * summary figures, the avatar going from the camera through cropping to the profile, and a driver
 * still under audit whose token goes stale after a second log-in.
 */
package com.beldalin.ttsldriver.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.FinishBakActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.person.wallet.MaintainBindsBanks;


import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTabTest extends PersonTestCase {

	@Test
	public void theMeTabShowsTheGreetingGradeWaybillCountsAndBalances() {
		MainActivity main = meTab();
		// The balance field is the one waited for; the other fields are asserted only once it
		// shows the currency sign.
		waitFor(() -> text(main, R.id.tv_amt).startsWith("￥"));
		assertTrue(text(main, R.id.tv_welcome_info).endsWith("好，张建国"));
		assertEquals("连长", text(main, R.id.tv_grade));
		// The driver's grade needs 740 more experience points to reach the next one, and the grade
		// screen test reads the same 740.
		assertEquals("距离营长还需经验值740", text(main, R.id.tv_grade_info));
		assertEquals("3", text(main, R.id.tv_unfinish));
		assertEquals("2", text(main, R.id.tv_finish));
		assertEquals("￥85.00", text(main, R.id.tv_rper));
		assertEquals("￥128.50", text(main, R.id.tv_amt));
		// open clicks the entry and then builds the screen it started, so this passes only if the
		// wallet entry leads to the card list.
		open(main, R.id.lay_bs_bks, MaintainBindsBanks.class); // the bank card the wallet reported
		ListView unfinished = open(main, R.id.lay_unfinish, FinishBakActivity.class).findViewById(R.id.lv_new_waybill);
		// Adapter count minus header and footer views gives the data rows; with one header and one
		// footer an adapter count of 5 gives the 3 unfinished waybills.
		waitFor(() -> unfinished.getAdapter() != null // the 3 unfinished plans the count told
				&& unfinished.getAdapter().getCount() - unfinished.getHeaderViewsCount() - unfinished.getFooterViewsCount() == 3);
	}

	@Test
	public void theAvatarIsTakenWithTheCameraCroppedAndUploaded() throws Exception {
		MainActivity main = meTab();
		click(main, R.id.relative_icon);
		// takePhoto picks the camera in the dialog, writes a 64×48 JPEG to the path the camera
		// intent asked for, and returns that intent.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, takePhoto(main).getAction());

		// The crop screen is started for a result, so its intent is taken from the
		// started-activity queue rather than built by next().
		Intent cropStart = started();
		ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropStart).setup().get();
		View cropView = crop.findViewById(R.id.img_crop); // the screen draws the photo and its 200dp frame
		// Bitmap.createBitmap throws on a zero width or height, so drawing the view into a bitmap
		// of its own size also needs the crop view to have been laid out.
		cropView.draw(new Canvas(Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888)));
		click(crop, R.id.tv_select);
		// The crop screen's result intent is delivered to the main screen as the reply to
		// cropStart; this is what sets off the upload.
		shadowOf(main).receiveResult(cropStart, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		waitFor(() -> "上传头像成功！".equals(toast()));
		// Reading the profile back from the server shows that its photo URL now points at an
		// uploaded file.
		assertTrue(server("/AppV48/GetPersonaldataAppV48", "tk", DRIVER_TOKEN).getJSONObject("da").getString("prUrl").contains("/files/"));
	}

	@Test
	public void walletEntriesWaitForTheAuditAndAStaleTokenAsksToLogInAgain() {
		// The REVIEW account is launched with its own token and goes through the full launch, not
		// through meTab().
		MainActivity main = main(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		click(main, R.id.tv_tab_me);
		// On entering the tab, a driver whose wallet is not open yet gets this toast.
		waitFor(() -> "钱包功能未开通".equals(toast()));
		click(main, R.id.tv_pwd_setting);
		assertTrue(dialogText().contains("正在审核"));

		// A new log-in for the same phone makes the server issue a new token, so the token the app
		// holds is no longer current.
		server("/AppV3/LoginV3", "p", REVIEW, "pwd", "e10adc3949ba59abbe56e057f20f883e"); // logged in on another phone
		// The broadcast is what makes the app send a request here, and the server's answer to the
		// old token brings up the expired-login dialog.
		main.sendBroadcast(new Intent("NEW_BILL_NUM"));
		waitFor(() -> dialogText().contains("登录失效"));
	}
}
