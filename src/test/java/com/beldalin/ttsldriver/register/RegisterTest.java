/*
 * Walks a new driver through sign-up and certification, and an existing driver through changing
 * the plate. Inbox is a content provider for the SMS inbox that returns one unread text holding a
 * code, so the app's own SMS reading fills the code in. returnTo passes a started screen's result
 * back to its caller by hand, and choose clicks an item in the latest grid dialog. start and
 * registerScreen lead from a launcher start past the ad, and signUp builds on them for the profile
 * and red-packet tests.
 */
package com.beldalin.ttsldriver.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.ActiveDialogActivity;
import com.beldalin.ttsldriver.logon.SelStartActivity;
import com.beldalin.ttsldriver.logon.SelectProvinceActivity;
import com.beldalin.ttsldriver.main.AdActivity;
import com.beldalin.ttsldriver.main.StartActivity;

import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.logon.SetPlateNumberActvity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.main.SetWaitingActivty;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

public class RegisterTest extends AppTestCase {
	/**
	 * The server does not know this number yet, so it can register, while DRIVER is refused as
	 * already registered.
	 */
	static final String NEW = "13900000009";

	/** The phone's SMS inbox: one unread text. */
	public static class Inbox extends PhoneProvider {
		/**
		 * The body is static so that whichever provider instance setupContentProvider creates
		 * answers with the latest text.
		 */
		static String body;

		/** The code's text arrives in the inbox. */
		public static void receive(String code) {
			body = "【示例运输】您的验证码是" + code + "，请勿泄露";
			Robolectric.setupContentProvider(Inbox.class, "sms");
			RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row, whatever its uri, projection or selection:
			// unread (read 0), from a fixed sender, with the current body.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "address", "read", "body"});
			cursor.addRow(new Object[] {1, "106900001", 0, body});
			return cursor;
		}
	}

	/** Hands the result the called screen set back to the screen that started it. */
	static void returnTo(Activity caller, Activity called) {
		// The called screen's intent, result code and result data are handed to the caller as the
		// answer to that request.
		shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
	}

	/** Chooses an item of the grid dialog showing now. */
	static void choose(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdapterView<?> grid = dialog.findViewById(R.id.gridview);
		// populateItems makes the grid create its child views, without which getChildAt would give
		// null. The position is also used as the id.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** The app's start as the launcher runs it (config loaded), past the ad. */
	void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		// The launch is finished once the ad url is stored and the token_info file is written, and
		// a further second passes before the ad screen is taken.
		waitFor(() -> !new AppPreferences(start).getAdUrl().isEmpty() && new File(start.getFilesDir(), "token_info").exists());
		pass(1000);
		click(next(AdActivity.class), R.id.linear_skip);
	}

	/** A fresh install's start, to the sign-up screen. */
	RegisterActivity registerScreen() {
		start();
		click(next(SelStartActivity.class), R.id.btnRegister);
		return next(RegisterActivity.class);
	}

	/** From the start screen's sign-up button: phone, password, the texted code read from the inbox, next. */
	InputUserDataAcivity signUp() {
		RegisterActivity register = registerScreen();
		type(register, R.id.et_phone, NEW);
		type(register, R.id.et_password, "abc123");
		click(register, R.id.btn_verifycode);
		// The code is read from the server's record of the last SMS sent to NEW, then delivered to
		// Inbox so that the app fills the field itself.
		waitFor(() -> StandInServer.lastSmsCode(NEW) != null);
		String code = StandInServer.lastSmsCode(NEW);
		Inbox.receive(code);
		waitFor(() -> code.equals(text(register, R.id.et_verifycode)));
		waitFor(() -> !register.findViewById(R.id.btn_verifycode).isClickable()); // the 60 s countdown runs once the code was sent
		click(register, R.id.btn_comfirm);
		return next(InputUserDataAcivity.class);
	}

	@Test
	public void signUpWithTheTextedCodeLeadsToTheProfile() {
		InputUserDataAcivity profile = signUp();
		// The profile shows linear_viscode for a new sign-up and carries the phone number over.
		assertTrue(profile.findViewById(R.id.linear_viscode).isShown());
		assertEquals(NEW, profile.phoneNumber);
	}

	@Test
	public void theAgreementAndAWrongCodeAreShown() {
		RegisterActivity register = registerScreen();
		click(register, R.id.ll_xieyi);
		assertTrue(text(next(XieYiActivity.class), R.id.tv_xieyi).startsWith("好多车司机用户注册协议"));

		type(register, R.id.et_phone, DRIVER);
		click(register, R.id.btn_verifycode);
		// An existing number is refused before any code is sent.
		waitFor(() -> "该手机号已注册".equals(toast()));
		type(register, R.id.et_phone, NEW);
		type(register, R.id.et_password, "abc123");
		type(register, R.id.et_verifycode, "000000");
		click(register, R.id.btn_comfirm);
		// A wrong code gives a toast that mentions the code and starts no screen.
		waitFor(() -> toast() != null && toast().contains("验证码"));
		assertEquals(null, shadowOfApp().getNextStartedActivity());
	}

	@Test
	public void theProfileRegistersTheDriverAndOpensTheRedPacketThenCertification() {
		InputUserDataAcivity profile = signUp();
		type(profile, R.id.et_activity_user_profile_name, "刘师傅");
		click(profile, R.id.linear_car_brand);
		// The brand field opens a province picker, then a letter picker. Each result is returned
		// by hand, and picks 0 and 1 form the plate prefix that is checked at the end as 京B.
		SelectProvinceActivity province = next(SelectProvinceActivity.class);
		((AdapterView<?>) province.findViewById(R.id.gridview_select_regName)).performItemClick(null, 0, 0);
		returnTo(profile, province);
		SelectProvinceActivity letter = next(SelectProvinceActivity.class);
		((AdapterView<?>) letter.findViewById(R.id.gridview_select_regName)).performItemClick(null, 1, 1);
		returnTo(profile, letter);
		type(profile, R.id.tv_activity_user_profile_plate_number, "12345");
		click(profile, R.id.fakespinner_activity_user_profile_car_model);
		choose(0);
		click(profile, R.id.fakespinner_activity_user_profile_car_gouzao);
		choose(0);
		click(profile, R.id.tv_activity_user_profile_car_length);
		choose(2);
		// A lone point as the load is rejected with a toast, and 10 then passes.
		type(profile, R.id.et_activity_user_profile_car_carry_capacity, ".");
		type(profile, R.id.et_activity_user_profile_car_tiji, "40");
		type(profile, R.id.et_activity_user_profile_car_width, "2.3");
		type(profile, R.id.et_activity_user_profile_car_height, "2.5");
		click(profile, R.id.btn_comfirm);
		assertEquals("请输入合理的载重", toast());
		type(profile, R.id.et_activity_user_profile_car_carry_capacity, "10");
		click(profile, R.id.btn_comfirm);

		// A successful registration shows the red-packet screen, and confirming it and returning
		// its result leads on to AuthenticActivity.
		ActiveDialogActivity packet = next(ActiveDialogActivity.class);
		assertEquals("恭喜您，注册成功,获取10元现金红包", text(packet, R.id.tv_title));
		click(packet, R.id.btn_comfirm);
		returnTo(profile, packet);
		next(AuthenticActivity.class);
		// The stored log-on now holds the driver name and the plate built from the two picks
		// followed by 12345.
		assertEquals("刘师傅", profile.uspf_telphone.getLogonBean().getDriverName());
		assertEquals("京B12345", profile.uspf_telphone.getLogonBean().getCarPlateNumber());
	}

	/** The camera takes a photo of the tapped certificate. */
	static void photoByCamera(AuthenticActivity auth, int certificate) throws IOException {
		click(auth, certificate);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
		Intent capture = shadowOf(auth).getNextStartedActivity();
		// The JPEG is written to the path of the capture intent's output uri before the result is
		// delivered, and RESULT_OK comes with no data.
		jpeg(new File(((Uri) capture.getParcelableExtra("output")).getPath()));
		shadowOf(auth).receiveResult(capture, Activity.RESULT_OK, null);
	}

	static void jpeg(File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// An 80 by 60 bitmap is compressed to JPEG at quality 90, and try-with-resources
			// closes the stream before the file is used.
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void certificationUploadsTheThreePhotosAndGoesUnderReview() throws IOException {
		loggedIn(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		AuthenticActivity auth = Robolectric.buildActivity(AuthenticActivity.class, new Intent(app, AuthenticActivity.class)
				.putExtra("isModify", false).putExtra("content", "")).setup().get();
		// The three photo slots have to be loaded before any photo is taken.
		waitFor(() -> auth.photoList.size() == 3);
		photoByCamera(auth, R.id.relativeLayout_jiaShiZheng);
		photoByCamera(auth, R.id.relativeLayout_xingShiZheng);
		// With two of the three photos in place, commit stays disabled.
		assertFalse(auth.findViewById(R.id.tv_commit).isEnabled());

		click(auth, R.id.relativeLayout_car);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		next(PhotoSingleSelectActivity.class); // the album picker hands its pick over by broadcast
		File picked = new File(auth.getCacheDir(), "truck.jpg");
		jpeg(picked);
		// The pick goes into AlbumLoader's shared list, and the broadcast's flag names
		// AuthenticActivity as the receiver of this pick.
		AlbumLoader.getSelectedPhotos().add(new PhotoItem(1, picked.getPath()));
		app.sendBroadcast(new Intent("SINGLE_SELECT_OK").putExtra("flag", "AuthenticActivity"));
		waitFor(() -> auth.findViewById(R.id.tv_commit).isEnabled());

		click(auth, R.id.tv_commit);
		next(SetWaitingActivty.class);
		assertEquals("提交成功，我们会尽快处理", toast());
		// The stored audit status becomes 0, the same value the plate test checks after
		// resubmitting.
		assertEquals("0", auth.userSession.getLogonBean().getAuditStatus());
	}

	@Test
	public void aPlateTypedOnThePlateKeyboardIsResubmittedForReview() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		start();
		next(MainActivity.class);
		InputUserDataAcivity profile = Robolectric.buildActivity(InputUserDataAcivity.class, new Intent(app, InputUserDataAcivity.class)
				.putExtra("phoneNumber", DRIVER).putExtra("driverName", "张建国")).setup().get();
		// The profile first shows the stored plate's province.
		assertEquals("京", text(profile, R.id.btn_activity_user_reg));
		click(profile, R.id.tv_activity_user_profile_plate_number);
		SetPlateNumberActvity keyboard = next(SetPlateNumberActvity.class);
		click(keyboard, R.id.btn_set_province);
		SelectProvinceActivity province = next(SelectProvinceActivity.class);
		AdapterView<?> cells = province.findViewById(R.id.gridview_select_regName);
		// Cell 1 of the province grid reads 津, so the pick below changes the province away from 京.
		assertEquals(List.of("津"), visibleTexts(cells.getAdapter().getView(1, null, cells)));
		cells.performItemClick(null, 1, 1);
		returnTo(keyboard, province);
		for (int key : new int[] {R.id.c, R.id.five, R.id.four, R.id.three, R.id.two}) {
			click(keyboard, key);
		}
		assertFalse(keyboard.findViewById(R.id.btn_activity_set_plate_number_ok).isEnabled()); // the fifth character is missing
		click(keyboard, R.id.one);
		click(keyboard, R.id.btn_activity_set_plate_number_ok);
		returnTo(profile, keyboard);
		// The letter field and the number field together read C54321, the letter and the five
		// digits that were typed.
		assertEquals("C54321", text(profile, R.id.btn_activity_user_word) + text(profile, R.id.tv_activity_user_profile_plate_number));
		click(profile, R.id.fakespinner_activity_user_profile_car_gouzao);
		choose(1);
		type(profile, R.id.et_activity_user_profile_car_width, "2.3");
		type(profile, R.id.et_activity_user_profile_car_height, "2.5");
		click(profile, R.id.btn_comfirm);

		AuthenticActivity auth = next(AuthenticActivity.class);
		waitFor(() -> auth.photoList.size() == 3);
		// Commit is pressed with no new photos, since the three photos are already loaded.
		click(auth, R.id.tv_commit);
		next(MainActivity.class);
		assertEquals("0", auth.userSession.getLogonBean().getAuditStatus());
		E6ActivityPersonDetail mine = Robolectric.buildActivity(E6ActivityPersonDetail.class).setup().get(); // 我的资料
		// The profile screen shows the full new plate including its province.
		waitFor(() -> visibleTexts(mine.getWindow().getDecorView()).contains("津C54321"));
	}
}
