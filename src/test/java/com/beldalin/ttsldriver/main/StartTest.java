/*
 * Exercises the app from launch. launch builds StartActivity as the launcher starts it, waits for
 * the splash's work and returns the ad screen; logInScreen skips the ad and picks log-in. The
 * tests cover a fresh install reaching the log-in-or-sign-up choice, a wrong and then a right
 * password, and stored tokens that lead to the main or the route screen. They also cover a
 * password reset with the SMS code the server recorded, and the password visibility toggle.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.logon.FindPwdActivity;
import com.beldalin.ttsldriver.logon.LogonActivity;
import com.beldalin.ttsldriver.logon.SelStartActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer;

public class StartTest extends AppTestCase {

	/** Launches the app as the launcher does and lets the splash run; the ad is on when it comes. */
	AdActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		// Waits until the preferences hold a non-empty ad URL and token_info exists in the files
		// directory. Only then is the ad screen what next finds after the splash delay.
		waitFor(() -> !new AppPreferences(start).getAdUrl().isEmpty() && new File(start.getFilesDir(), "token_info").exists());
		pass(1000);
		return next(AdActivity.class);
	}

	LogonActivity logInScreen() {
		click(launch(), R.id.linear_skip);
		click(next(SelStartActivity.class), R.id.btnLogon);
		return next(LogonActivity.class);
	}

	@Test
	public void freshInstallShowsTheAdThenOffersLogInOrSignUp() {
		AdActivity ad = launch();
		pass(4000); // the ad's countdown runs out
		SelStartActivity sel = next(SelStartActivity.class);
		assertTrue(sel.findViewById(R.id.btnRegister).isShown());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void logInWithTheRightPasswordReachesTheMainScreenAndAWrongOneStays() {
		LogonActivity logon = logInScreen();
		type(logon, R.id.et_phoneNum, DRIVER);
		type(logon, R.id.et_password, "654321");
		click(logon, R.id.btn_comfirm);
		waitFor(() -> "密码错误".equals(toast()));
		// A failed log-in must start nothing. Null here means no activity was launched after the
		// wrong password.
		assertEquals(null, shadowOfApp().getNextStartedActivity());

		type(logon, R.id.et_password, PASSWORD);
		click(logon, R.id.btn_comfirm);
		MainActivity main = next(MainActivity.class);
		assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("我要待货"));
	}

	@Test
	public void aStoredTokenGoesStraightToTheMainScreen() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		click(launch(), R.id.linear_skip);
		next(MainActivity.class);
	}

	@Test
	public void aDriverWaitingForALoadIsAskedForTheRouteFirst() {
		loggedIn(WAITING, WAITING_TOKEN);
		click(launch(), R.id.linear_skip);
		next(SetWaitingActivty.class);
	}

	@Test
	public void passwordResetWithTheTextedCodeLetsTheNewPasswordLogIn() {
		LogonActivity logon = logInScreen();
		click(logon, R.id.tv_forget_pwd);
		FindPwdActivity find = next(FindPwdActivity.class);
		type(find, R.id.et_phoneNum, DRIVER);
		click(find, R.id.btn_verifycode);
		waitFor(() -> StandInServer.lastSmsCode(DRIVER) != null);
		// The code is read back from the server's record for this phone, so the test needs no
		// fixed code.
		type(find, R.id.et_verifycode, StandInServer.lastSmsCode(DRIVER));
		type(find, R.id.et_password, "abc12345");
		click(find, R.id.btn_comfirm);
		// Finishing the reset screen returns to the log-in screen, which is still open and is
		// reused below with the new password.
		waitFor(find::isFinishing);

		type(logon, R.id.et_phoneNum, DRIVER);
		type(logon, R.id.et_password, "abc12345");
		click(logon, R.id.btn_comfirm);
		next(MainActivity.class);
	}

	@Test
	public void thePasswordToggleShowsItsImageAndATapRevealsThePassword() {
		LogonActivity logon = logInScreen();
		ImageView toggle = logon.findViewById(R.id.img_visible);
		assertTrue(toggle.getDrawable().getIntrinsicHeight() > 0);
		// The toggle starts on the hide image. One tap swaps it to the show image and gives the
		// field a transformation that displays the characters.
		assertEquals(R.mipmap.pwd_hide, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		type(logon, R.id.et_password, PASSWORD);
		click(logon, R.id.img_visible);
		assertEquals(R.mipmap.pwd_show, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertTrue(((EditText) logon.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
	}
}
