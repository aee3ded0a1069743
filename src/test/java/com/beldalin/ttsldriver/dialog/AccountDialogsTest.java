package com.beldalin.ttsldriver.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.logon.LogonActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;
import com.beldalin.ttsldriver.person.UserAccActivity;
import com.beldalin.ttsldriver.register.RegisterTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

public class AccountDialogsTest extends AppTestCase {

	/** The personal centre's account screen of a logged-in driver. */
	UserAccActivity account(String phone, String token) {
		loggedIn(phone, token);
		return Robolectric.buildActivity(UserAccActivity.class).setup().get();
	}

	/**
	 * Fills in the confirm dialog but does not submit it, so each test picks its own outcome.
	 */
	ConfirmPhoneDialog confirm(UserAccActivity account, String phone, String password) {
		click(account, R.id.rl_person_setting_prompt_phone);
		ConfirmPhoneDialog confirm = next(ConfirmPhoneDialog.class);
		type(confirm, R.id.et_phonenum, phone);
		type(confirm, R.id.et_pwd, password);
		return confirm;
	}

	@Test
	public void changingThePhoneMovesTheAccountToTheTextedNewNumber() {
		ConfirmPhoneDialog confirm = confirm(account(DRIVER, DRIVER_TOKEN), "13800000009", PASSWORD);
		assertFalse(confirm.findViewById(R.id.btn_submit).isEnabled()); // not the account's phone
		type(confirm, R.id.et_phonenum, DRIVER);
		click(confirm, R.id.btn_submit);
		ModifyPhoneDialog modify = next(ModifyPhoneDialog.class);
		type(modify, R.id.et_phonenum, "13900000007");
		click(modify, R.id.btn_verify_code);
		waitFor(() -> StandInServer.lastSmsCode("13900000007") != null);
		String code = StandInServer.lastSmsCode("13900000007");
		// The app fills the code field itself from the received message, as the next wait checks.
		RegisterTest.Inbox.receive(code);
		waitFor(() -> code.equals(((TextView) modify.findViewById(R.id.et_verifycode)).getText().toString()));
		waitFor(() -> modify.isCountDown); // the code's reply came
		click(modify, R.id.btn_submit);
		waitFor(modify::isFinishing);
		assertEquals("手机号修改成功", toast());
		AppPreferences prefs = new AppPreferences(app);
		assertEquals("13900000007", prefs.getPhoneNum());
		// Both the stored current phone and the logon bean saved under it now carry the new
		// number.
		assertEquals("13900000007", new AppPreferences(app, prefs.getPhoneNum()).getLogonBean().getDriverPhone());
	}

	@Test
	public void wrongPasswordsAreRefusedAndTheRightOneChangesIt() {
		UserAccActivity account = account(DRIVER, DRIVER_TOKEN);
		click(confirm(account, DRIVER, "654321"), R.id.btn_submit);
		waitFor(() -> "密码错误".equals(toast()));

		click(account, R.id.rl_person_setting_prompt_pwd);
		ModifyPwdActivty modify = next(ModifyPwdActivty.class);
		type(modify, R.id.et_oldpwd, "654321");
		type(modify, R.id.et_newpwd, "abc");
		click(modify, R.id.btn_right);
		// "abc" has 3 characters, below the 6 needed. The toast is read at once with no wait, so
		// this check ends in the app before any request.
		assertEquals("请输入6~16位新密码", toast());
		type(modify, R.id.et_newpwd, "abc12345");
		click(modify, R.id.btn_right);
		// Now the new password is long enough, and the request reaches the server, which refuses
		// the old one.
		waitFor(() -> "原密码错误".equals(toast()));
		type(modify, R.id.et_oldpwd, PASSWORD);
		click(modify, R.id.btn_right);
		waitFor(modify::isFinishing);
		assertEquals("密码修改成功", toast());
		assertEquals("abc12345", new AppPreferences(app).getPwd());
	}

	@Test
	public void aStaleTokenAsksToLogInAgainAndAFrozenAccountOffersTheHotline() {
		click(confirm(account(DRIVER, "stale"), DRIVER, PASSWORD), R.id.btn_submit);
		Dialog relogin = headedDialog();
		assertEquals("登录失效", ((TextView) relogin.findViewById(R.id.tv_header)).getText().toString());
		relogin.findViewById(R.id.btn_cancle).performClick(); // 重新登录
		next(LogonActivity.class);

		// The token passed in is the seeded FROZEN user's, so the request gets past token checks
		// to the frozen state.
		click(confirm(account(FROZEN, "tk55f968c28424d392374a51f199ddf5"), FROZEN, PASSWORD), R.id.btn_submit);
		Dialog frozen = headedDialog(); // the one above is gone
		assertEquals("账号冻结", ((TextView) frozen.findViewById(R.id.tv_header)).getText().toString());
		frozen.onBackPressed();
		// The back key does not close the frozen dialog, so only its buttons leave it.
		assertTrue(frozen.isShowing());
	}

	/** The message dialog shown last (not the loading one the request shows first), once it is up. */
	static Dialog headedDialog() {
		// The loading dialog has no tv_header, so the wait passes it and stops at the headed
		// message dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_header) != null);
		return ShadowDialog.getLatestDialog();
	}

	static void answer(int button, String header) {
		// Does not wait: the show* calls before it have already put the prompt up, so the latest
		// dialog is the prompt.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(header, ((TextView) prompt.findViewById(R.id.tv_header)).getText().toString());
		prompt.findViewById(button).performClick();
	}

	@Test
	public void thePromptsLeadToLogInCertificationOrTheAuditDetails() {
		loggedIn(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops the activities MainActivity started during setup, so the next() below sees only
		// the prompt's.
		shadowOf(app).clearNextStartedActivities();
		AuthDialogs.showLoginPrompt(main, 1);
		answer(R.id.btn_submit, "请登录");
		next(LogonActivity.class);

		AuthDialogs.showAuditPrompt(main);
		answer(R.id.btn_submit, "正在审核");
		// The audit prompt opens the details screen in its review mode, marked by the extra "4".
		assertEquals("4", shadowOf(app).getNextStartedActivity().getStringExtra("PerDetailType"));

		AppPreferences user = new AppPreferences(app, REVIEW);
		LogonBean bean = user.getLogonBean();
		// With status -2 the certify prompt applies, and it leads to the user-data input screen.
		bean.setAuditStatus("-2"); // never certified
		user.setLogonBean(bean);
		AuthDialogs.showCertifyPrompt(main);
		answer(R.id.btn_submit, "请认证");
		next(InputUserDataAcivity.class);
	}

	@Test
	public void aMessageDialogHandsTheChosenButtonBackToTheScreenItNames() {
		Intent intent = new Intent(app, DialogActivtiy.class).putExtra("Title", "提示").putExtra("Content", "确定退出？")
				.putExtra("btnSubmit", "退出").putExtra("retClass", MainActivity.class.getName());
		DialogActivtiy dialog = Robolectric.buildActivity(DialogActivtiy.class, intent).setup().get();
		assertEquals("退出", ((TextView) dialog.findViewById(R.id.btn_submit)).getText().toString());
		click(dialog, R.id.btn_submit);
		assertTrue(dialog.isFinishing());
		Intent result = shadowOf(dialog).getResultIntent();
		// The result intent names the screen given as retClass and carries the submit event, so
		// that screen can tell which button was chosen.
		assertEquals(MainActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(DialogActivtiy.EVENT_Submit, result.getStringExtra(DialogActivtiy.EVENT_TAG));
	}
}
