/*
 * Tests of the wallet's bank cards: binding a card, viewing and unbinding one, cashing out a
 * freight order to a card, and the form's refusals. cardNumber() sets the number the way a user
 * leaving the field would, and the form then formats it and looks up its bank. city() answers the
 * city picker and waits for bksChkFlag to leave 0, which shows the card check has replied; -1
 * marks a failed check. Results of the picker screens are fed back to their callers by hand with
 * receiveResult.
 */
package com.beldalin.ttsldriver.person.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;

import org.junit.Test;

public class CardsTest extends WalletTestCase {

	/** Types the card number in and leaves the field, as a user going on to the next one does. */
	static void cardNumber(BindsBanksActivity bind, String number) {
		EditText field = bind.bksBankNoEt;
		field.requestFocus();
		field.setText(number);
		// Clearing focus is what the form reacts to; the formatted number and the bank name are
		// asserted straight after this returns.
		field.clearFocus();
	}

	/** Picks 天津市 in the city picker the form opens, and waits for CheckBankCard's answer. */
	static void city(BindsBanksActivity bind) {
		click(bind, R.id.et_bks_bkCity);
		// The picker is taken straight from the queue, so the click has to start it synchronously.
		Intent pick = shadowOf(bind.getApplication()).getNextStartedActivity();
		assertEquals(ProvinceSelectActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(bind).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("pId", "120000").putExtra("cId", "120100").putExtra("cName", "天津市"));
		// bksChkFlag stays 0 until the card check answers.
		waitFor(() -> bind.bksChkFlag != 0);
	}

	@Test
	public void aNewCardIsBoundWithTheBankFoundFromItsNumberAndTheChosenCity() {
		MyWalletActivity hub = wallet(WAITING, WAITING_TOKEN);
		click(hub, R.id.lay_bs_bks);
		BindsBanksActivity bind = next(BindsBanksActivity.class);
		assertEquals("李卫东", text(bind, R.id.et_bks_uname));
		cardNumber(bind, "6217001234567890122");
		// The 19 digits are grouped in fours, with the last group holding 3.
		assertEquals("6217 0012 3456 7890 122", text(bind, R.id.et_bks_bkNo));
		// The bank name is filled in from the card number.
		assertEquals("中国建设银行", text(bind, R.id.et_bks_bkRnm));
		city(bind);
		click(bind, R.id.btn_next_submit);
		MaintainBindsBanks cards = next(MaintainBindsBanks.class);
		assertEquals("银行卡绑定成功", toast());
		assertTrue(visibleTexts(cards.findViewById(R.id.lay_bks_inf)).contains("中国建设银行"));
		// The wallet hub's card count goes up to 1 after binding.
		assertEquals("1", text(hub, R.id.tv_bs_bks));
	}

	@Test
	public void aBoundCardIsShownInDetailAndUnbound() {
		MyWalletActivity hub = wallet(DRIVER, DRIVER_TOKEN);
		click(hub, R.id.lay_bs_bks);
		MaintainBindsBanks cards = next(MaintainBindsBanks.class);
		View card = ((android.view.ViewGroup) cards.findViewById(R.id.lay_bks_inf)).getChildAt(0);
		// The list shows only the last four digits: 6222020200112233446 ends in 3446.
		assertEquals("3446", ((android.widget.TextView) card.findViewById(R.id.tv_subsBksNo)).getText().toString());
		assertFalse(visibleTexts(card).toString().contains("bankNo")); // the card's JSON is kept, not shown
		card.performClick();
		UnBindsBanksActivity detail = next(UnBindsBanksActivity.class);
		// The detail screen shows the full number, grouped in fours.
		assertEquals("6222 0202 0011 2233 446", text(detail, R.id.et_unbks_bkNo));
		assertEquals("北京市", text(detail, R.id.et_bks_bkCity));
		click(detail, R.id.btn_un_bind);
		confirm("确定要解除该银行卡绑定吗？");
		waitFor(detail::isFinishing);
		assertEquals(0, ((android.view.ViewGroup) cards.findViewById(R.id.lay_bks_inf)).getChildCount());
		// Unbinding empties the card list and resets the hub's count to 0.
		assertEquals("0", text(hub, R.id.tv_bs_bks));
	}

	@Test
	public void aFreightOrderIsCashedOutAfterTheCardGetsItsBranch() {
		MyWalletActivity hub = wallet(DRIVER, DRIVER_TOKEN);
		click(hub, R.id.lay_yftx);
		GetYunfeiActivity orders = next(GetYunfeiActivity.class);
		waitFor(() -> orders.adapter != null);
		// The first page of freight orders holds 10 rows.
		assertEquals(10, orders.adapter.getCount());
		View first = orders.adapter.getView(0, null, orders.getyunfei_listview);
		assertEquals("单号：Y20240501", ((android.widget.TextView) first.findViewById(R.id.order_no_tv)).getText().toString());
		first.findViewById(R.id.submit_btn).performClick();
		ChooseBankCardActivity choose = next(ChooseBankCardActivity.class);
		// The first order's amount, 1500.00, is shown as the sum to cash out.
		assertEquals("提现金额：￥1500.00", text(choose, R.id.tixian_tv));
		click(choose, R.id.btn_next_submit);
		AddBanksInfoActivity branch = next(AddBanksInfoActivity.class);
		click(branch, R.id.et_bks_branch);
		ChooseBranchBankListActivity list = next(ChooseBranchBankListActivity.class);
		waitFor(() -> list.adapter != null);
		// Clicking the content text of the second branch sets the list screen's result.
		list.adapter.getView(1, null, list.choosebranch_list).findViewById(R.id.content_tv).performClick();
		// next() took the branch list from the queue, so the request intent is built here to carry
		// the list's result back.
		shadowOf(branch).receiveResult(new Intent(branch, ChooseBranchBankListActivity.class), Activity.RESULT_OK,
				shadowOf(list).getResultIntent());
		assertEquals("中国工商银行北京海淀支行", text(branch, R.id.et_bks_branch));
		click(branch, R.id.btn_next);
		CheckHdbPwdYunfeiActivity pwd = next(CheckHdbPwdYunfeiActivity.class);
		// Time is advanced before typing so the password window is showing when keys are sent; the
		// sixth digit ends the entry and the screen finishes.
		pass(200);
		keys(pwd.pwdWin, "123456");
		waitFor(pwd::isFinishing);
		assertEquals("提现申请提交成功,7天内到账", toast());

		orders.getyunfei_listview.startRefresh(); // pulled down
		waitFor(() -> "已提现".equals(((android.widget.Button) orders.adapter.getView(0, null, orders.getyunfei_listview)
				.findViewById(R.id.submit_btn)).getText().toString()));
		orders.dividePage(); // scrolled to the end: the last page comes
		// The next page adds one order, giving 11, and the toast reports that all data has loaded.
		waitFor(() -> orders.adapter.getCount() == 11);
		assertEquals("数据全部加载完成", toast());
	}

	@Test
	public void aCardNumberFailingItsChecksIsRefusedAnUnknownBankIsPickedByHandAndLeavingUnsavedAsksFirst() {
		click(wallet(WAITING, WAITING_TOKEN), R.id.lay_bs_bks);
		BindsBanksActivity bind = next(BindsBanksActivity.class);
		cardNumber(bind, "6217001234567890123"); // fails the check digit
		city(bind);
		// The check answered with -1, so submitting is refused with a toast.
		assertEquals(-1, bind.bksChkFlag);
		click(bind, R.id.btn_next_submit);
		assertEquals("请输入正确的银行卡号", toast());

		cardNumber(bind, "6011000000000004"); // a BIN the table lacks
		// A number whose bank is not known is refused with a toast as soon as the field is left,
		// and the bank must then be picked by hand.
		assertEquals("暂不支持此银行卡", toast());
		click(bind, R.id.et_bks_bkRnm);
		BanksTypeSelAcitity banks = next(BanksTypeSelAcitity.class);
		type(banks, R.id.et_bksName, "招商");
		// Filtering by the typed name leaves one bank in the list.
		assertEquals(1, banks.bkTpAdapter.getCount());
		android.widget.ListView list = (android.widget.ListView) banks.findViewById(R.id.lst_bank_type);
		// A list item click with no view at position 0 picks that bank and sets the picker's
		// result.
		list.performItemClick(null, 0, 0);
		shadowOf(bind).receiveResult(new Intent(bind, BanksTypeSelAcitity.class), Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		assertEquals("招商银行", text(bind, R.id.et_bks_bkRnm));

		// Going back with an unsaved card asks first, and confirming finishes the form.
		bind.onBackPressed();
		confirm("银行卡还未添加成功，你确定要离开吗？");
		assertTrue(bind.isFinishing());
	}
}
