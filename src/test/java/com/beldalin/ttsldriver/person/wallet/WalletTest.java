/*
 * Covers the wallet hub and the flows behind it: balance and red-packet withdrawals, setting and
 * changing the six-digit pay password, withdrawal limits, and the refusals for a driver under
 * review or with a stale token. Each test starts from wallet() or meTab() and moves from screen to
 * screen with click and next. Pay passwords are typed on the popup keyboard with keys, and waitFor
 * holds each step until the server answers, before texts and toasts are asserted. smsStep is
 * shared by the two tests that reach HdbPwdSetActivity with no pay password, one for each way the
 * code gets into its field.
 */
package com.beldalin.ttsldriver.person.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.register.RegisterTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

public class WalletTest extends WalletTestCase {

	@Test
	public void theWalletShowsBalanceRedPacketVouchersCardsAndPasswordState() {
		MyWalletActivity hub = wallet(DRIVER, DRIVER_TOKEN);
		// For DRIVER the hub shows the balance, the red-packet sum, the voucher count, the
		// bound-card count and whether a pay password is set.
		assertEquals("128.50", text(hub, R.id.tv_amt));
		assertEquals("85.00", text(hub, R.id.tv_rper));
		assertEquals("3", text(hub, R.id.tv_fre_god));
		assertEquals("1", text(hub, R.id.tv_bs_bks));
		assertEquals("已设置", text(hub, R.id.tv_pwd_setting));
	}

	@Test
	public void aBalanceWithdrawalFromTheMeTabLowersTheBalance() {
		MainActivity main = meTab();
		// The me tab shows the balance with a ￥ prefix, while the hub shows the bare figure.
		waitFor(() -> "￥128.50".equals(text(main, R.id.tv_amt)));
		AccountBlanceActivity balance = open(main, R.id.lay_at_bl, AccountBlanceActivity.class);
		waitFor(() -> balance.accountListView.getAdapter().getCount() >= 2);
		click(balance, R.id.btn_withdraw);
		PickUpAccountAmtActivity amount = next(PickUpAccountAmtActivity.class);
		type(amount, R.id.et_account_amt, "50");
		click(amount, R.id.btn_next);
		click(next(PckRedSelBanksActivity.class), R.id.btn_next_submit);
		CheckHdbPwdWithoutProxyActivity pwd = next(CheckHdbPwdWithoutProxyActivity.class);
		pass(200);
		keys(pwd.pwdWin, "123456");
		waitFor(pwd::isFinishing);
		assertEquals("提现申请提交成功,7天内到账", toast());
		// 128.50 less the 50 withdrawn leaves 78.50 on the balance screen, which is still open.
		assertEquals("￥78.50", text(balance, R.id.tv_account_balance));
	}

	@Test
	public void aRedPacketWithdrawalShowsTheSuccessOverlayAndTheNewBalance() {
		MyWalletActivity hub = wallet(DRIVER, DRIVER_TOKEN);
		click(hub, R.id.lay_rper);
		RedEvnActivity red = next(RedEvnActivity.class);
		// The adapter only exists once the first page has arrived, so it is null-checked before
		// its count is read. Three red-packet records are listed.
		waitFor(() -> red.adapter != null && red.adapter.getCount() == 3);
		assertEquals("￥85.00", text(red, R.id.tv_red_pck_amt));
		click(red, R.id.btn_get_red_amt);
		PickUpRedAmtActivity amount = next(PickUpRedAmtActivity.class);
		type(amount, R.id.et_pick_amt, "60");
		click(amount, R.id.btn_next);
		click(next(PckRedSelBanksActivity.class), R.id.btn_next_submit);
		CheckHdbPwdActivity pwd = next(CheckHdbPwdActivity.class);
		pass(200);
		keys(pwd.pwdWin, "654321");
		// A wrong password is refused with a toast and the entered digits are cleared, so the
		// right one is typed again from the start.
		waitFor(() -> "支付密码不正确".equals(toast()));
		assertEquals("", pwd.getPassword());
		keys(pwd.pwdWin, "123456");
		// On success the red-packet screen shows its overlay and gains one record, 3 becoming 4.
		waitFor(() -> red.xuanyaoLay.getVisibility() == View.VISIBLE && red.adapter.getCount() == 4);
		assertTrue(pwd.isFinishing());
		assertEquals("您已成功转出￥60元到中国工商银行（尾号：3446）储蓄卡，到账时间为：7日内到账", text(red, R.id.tv_tips));
		// 85.00 less the 60 withdrawn leaves 25.00, and the hub, still running below, updates to
		// the same figure.
		assertEquals("￥25.00", text(red, R.id.tv_red_pck_amt));
		waitFor(() -> "25.00".equals(text(hub, R.id.tv_rper)));
	}

	/** Asks for the code; it is typed in from the screen, or arrives by SMS and fills itself in. Then on to the passwords. */
	void smsStep(HdbPwdSetActivity set, boolean bySms) {
		click(set, R.id.btn_verifycode);
		// After the code button is pressed the code appears in tv_smscode, and both branches below
		// put that same value into et_verifycode.
		waitFor(() -> !text(set, R.id.tv_smscode).isEmpty());
		View field = set.findViewById(R.id.et_verifycode);
		field.requestFocus(); // the tap into the field (Robolectric keeps the activity's focus apart)
		shadowOf(set).setCurrentFocus(field);
		if (bySms) {
			// The inbox receives the code the server last sent to WAITING, the user of both tests
			// that call this.
			RegisterTest.Inbox.receive(StandInServer.lastSmsCode(WAITING));
			waitFor(() -> text(set, R.id.et_verifycode).equals(text(set, R.id.tv_smscode)));
		} else {
			type(set, R.id.et_verifycode, text(set, R.id.tv_smscode));
		}
		click(set, R.id.btn_next);
		// pwd1PanelLay appears once the code is accepted, and the password digits go in there.
		waitFor(() -> set.pwd1PanelLay.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aPayPasswordIsSetWithTheCodeFromTheSmsAndTheSameSixDigitsTwice() {
		MyWalletActivity hub = wallet(WAITING, WAITING_TOKEN);
		assertEquals("未设置", text(hub, R.id.tv_pwd_setting));
		click(hub, R.id.lay_pwd_setting);
		HdbPwdSetActivity set = next(HdbPwdSetActivity.class);
		smsStep(set, true);
		keys(set.pwdWin, "135790");
		pass(500);
		// After the first six digits the title switches to the confirm step.
		assertEquals("确认钱包密码", text(set, R.id.tv_title));
		keys(set.pwdWin, "135791");
		pass(500);
		// A second entry that does not match shows a mismatch tip and keeps the screen open, and
		// the third entry then matches the first.
		assertEquals("前后密码输入不一致", text(set, R.id.tv_tips));
		keys(set.pwdWin, "135790");
		pass(500);
		waitFor(set::isFinishing);
		assertEquals("钱包密码设置成功", toast());
		// The hub below now reads as set without being reopened.
		assertEquals("已设置", text(hub, R.id.tv_pwd_setting));
	}

	@Test
	public void thePayPasswordIsChangedAfterTheOldOneIsVerified() {
		MyWalletActivity hub = wallet(DRIVER, DRIVER_TOKEN);
		click(hub, R.id.lay_pwd_setting);
		click(next(HdbPwdManagerActivity.class), R.id.btn_mdf_hdb_pwd);
		confirm("确定要修改钱包密码吗？");
		HdbPwdSetActivity set = next(HdbPwdSetActivity.class);
		// Changing the password first asks for the old one on the same screen: a wrong one gives
		// an error toast, and the right one opens the new-password panel.
		pass(200);
		keys(set.pwdWin, "654321");
		pass(500);
		waitFor(() -> "密码输入错误，请重新输入".equals(toast()));
		keys(set.pwdWin, "123456");
		pass(500);
		waitFor(() -> set.pwd1PanelLay.getVisibility() == View.VISIBLE);
		// The new password goes in twice, as when one is first set.
		keys(set.pwdWin, "112233");
		pass(500);
		keys(set.pwdWin, "112233");
		pass(500);
		waitFor(set::isFinishing);
		assertEquals("钱包密码修改成功", toast());
	}

	@Test
	public void aWithdrawalRefusesAmountsOutsideTheLimitsAndAWrongPayPassword() {
		click(wallet(DRIVER, DRIVER_TOKEN), R.id.lay_at_bl);
		click(next(AccountBlanceActivity.class), R.id.btn_withdraw);
		PickUpAccountAmtActivity amount = next(PickUpAccountAmtActivity.class);
		assertEquals("请注意：每次提现金额不能少于50元，每日限提2次！", text(amount, R.id.tv_minLimitAmt)); // the config's min
		// Neither a lone point nor 30, which is below the 50 minimum, enables the next button.
		for (String below : new String[] { ".", "30" }) {
			type(amount, R.id.et_account_amt, below);
			assertFalse(amount.nextBtn.isEnabled());
		}
		// 200 is above the minimum but more than DRIVER's 128.50 balance, so next shows a toast
		// and the screen stays open.
		type(amount, R.id.et_account_amt, "200");
		click(amount, R.id.btn_next);
		assertEquals("您输入的金额不能大于账号余额", toast());
		assertFalse(amount.isFinishing());

		type(amount, R.id.et_account_amt, "50");
		click(amount, R.id.btn_next);
		click(next(PckRedSelBanksActivity.class), R.id.btn_next_submit);
		CheckHdbPwdWithoutProxyActivity pwd = next(CheckHdbPwdWithoutProxyActivity.class);
		pass(200);
		keys(pwd.pwdWin, "654321");
		waitFor(() -> "支付密码不正确".equals(toast()));
		assertEquals("", pwd.getPassword());
		assertFalse(pwd.isFinishing());
	}

	@Test
	public void aDriverUnderReviewHasNoWalletAndAStaleTokenAsksToLogInAgain() {
		// REVIEW's profile is under review, so the hub toasts that the wallet is not open and the
		// password row opens a dialog about the review.
		MyWalletActivity hub = wallet(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		assertEquals("钱包功能未开通", toast());
		click(hub, R.id.lay_pwd_setting);
		assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在审核"));

		// REVIEW now holds a token the server does not accept, so a newly built hub gets the
		// log-in-expired dialog.
		loggedIn(REVIEW, "tk-logged-in-elsewhere");
		Robolectric.buildActivity(MyWalletActivity.class, new Intent().setClass(app, MyWalletActivity.class)).setup();
		waitFor(() -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录失效"));
	}

	@Test
	public void aFirstWithdrawalBindsACardAndSetsThePayPasswordOnTheWay() {
		click(wallet(WAITING, WAITING_TOKEN), R.id.lay_at_bl);
		AccountBlanceActivity balance = next(AccountBlanceActivity.class);
		click(balance, R.id.btn_withdraw);
		PickUpAccountAmtActivity amount = next(PickUpAccountAmtActivity.class);
		type(amount, R.id.et_account_amt, "50");
		click(amount, R.id.btn_next);
		// WAITING has no bound card, so next leads to BindsBanksActivity, where CardsTest's
		// helpers fill in the card number and city.
		BindsBanksActivity bind = next(BindsBanksActivity.class); // no card yet
		CardsTest.cardNumber(bind, "6217001234567890122");
		CardsTest.city(bind);
		click(bind, R.id.btn_next_submit);
		// Binding is followed by setting a pay password, here with the code typed in by hand.
		HdbPwdSetActivity set = next(HdbPwdSetActivity.class); // no pay password yet
		smsStep(set, false);
		keys(set.pwdWin, "135790");
		pass(500);
		keys(set.pwdWin, "135790");
		pass(500);
		waitFor(set::isFinishing); // the pending withdrawal has gone through
		assertEquals("提现申请提交成功,7天内到账", toast());
		// 10.00 is left after the 50 withdrawn, so WAITING started with 60.00.
		assertEquals("￥10.00", text(balance, R.id.tv_account_balance));
	}
}
