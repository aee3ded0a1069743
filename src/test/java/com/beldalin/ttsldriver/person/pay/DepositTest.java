/*
 * Tests of paying the deposit on grabbed order Y1005, and of completing that order's photos.
 * deposit() builds the deposit screen straight from an intent carrying the order number and waits
 * for the 500-yuan deposit. payWithCoupon() goes through the coupon picker, feeds its result back,
 * agrees to the terms and opens the payment screen. Paying goes through only after
 * BillingService.setPaid marks the order as paid; before that, the server keeps the coupon and
 * refuses the deposit. The other tests cover having no coupon, the countdown running out and
 * uploading the order's missing photos slot by slot.
 */
package com.beldalin.ttsldriver.person.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;
import com.beldalin.ttsldriver.person.PersonTestCase;
import com.billing.BillingService;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer;

public class DepositTest extends PersonTestCase {

	/** The deposit screen of a grabbed order, as the grab confirmation opens it when a deposit is due. */
	CurrentBillActivity deposit() {
		MainActivity main = main(DRIVER, DRIVER_TOKEN);
		Intent intent = new Intent(main, CurrentBillActivity.class).putExtra("billNo", "Y1005");
		CurrentBillActivity bill = Robolectric.buildActivity(CurrentBillActivity.class, intent).setup().get();
		// The deposit amount comes from the server, so the test waits for it before returning.
		waitFor(() -> "500元".equals(text(bill, R.id.tv_baozhangjin)));
		return bill;
	}

	/** Picks a coupon on the coupon list, which hands it back when left, agrees to the terms and opens the payment. */
	PayBaoZhangJinActivity payWithCoupon(CurrentBillActivity bill, Consumer<CheckDaijinquanActivity> choose, String shown) {
		click(bill, R.id.daijinquan_lay);
		// The coupon list is started for a result, so it is built from the queued intent, and its
		// result is handed back by hand after leaving it.
		Intent pick = started();
		CheckDaijinquanActivity coupons = Robolectric.buildActivity(CheckDaijinquanActivity.class, pick).setup().get();
		choose.accept(coupons);
		click(coupons, R.id.lay_back);
		shadowOf(bill).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		// The text shown on the deposit screen proves the picker's result was applied.
		assertEquals(shown, text(bill, R.id.tv_daijinquan));
		// Ticking the agreement is what enables the pay button.
		click(bill, R.id.img_isAgree);
		return open(bill, R.id.btn_pay, PayBaoZhangJinActivity.class);
	}

	@Test
	public void theDepositIsPaidOnlyOnceThePaymentServiceTookIt() {
		CurrentBillActivity bill = deposit();
		String left = text(bill, R.id.tv_corp_name) + "|" + text(bill, R.id.tv_left_minutes) + ":" + text(bill, R.id.tv_left_seconds);
		// The countdown starts at 15 minutes and may already have ticked when read, so either 14
		// or 15 minutes is accepted.
		assertTrue(left, left.matches("重庆山城运输\\|1[45]:\\d\\d")); // 15 minutes to pay
		PayBaoZhangJinActivity pay = payWithCoupon(bill, coupons -> {
			ListView list = coupons.findViewById(R.id.checkdjq_list);
			waitFor(() -> list.getAdapter() != null);
			list.getAdapter().getView(0, null, list).performClick(); // 100元
		}, "-100");
		// The 500-yuan deposit less the 100-yuan coupon leaves 400.0 to pay.
		assertEquals("应付保证金：400.0元（已用代金券抵扣）", text(pay, R.id.tv_pay_money));

		click(pay, R.id.btn_pay);
		// Before the payment service has the money, the status reads unfinished and no screen is
		// started.
		assertTrue(text(pay, R.id.tv_pay_status).startsWith("支付未完成"));
		assertNull(shadowOfApp().getNextStartedActivity());
		// Both coupons are still valid, so the one picked was not spent.
		assertEquals(2, server("/AppV48/GetValidCashCoupon", "tk", DRIVER_TOKEN).getJSONArray("da").size());
		// Asking the server directly for the full 500 with no coupon is refused too.
		assertEquals("0", server("/AppV48/PayDeposit", "tk", DRIVER_TOKEN, "oid", "Y1005", "money", "500", "djqid", "0").getString("s")); // no payment taken

		BillingService.setPaid("Y1005"); // the driver paid through the payment service
		click(pay, R.id.btn_pay);
		MyBillDetailActivity detail = next(MyBillDetailActivity.class);
		// The detail screen is told it was opened from a payment.
		assertEquals("1", detail.getIntent().getStringExtra("fromPay"));
		// The dialog naming the shipper's contact shows once the detail has loaded.
		waitFor(() -> dialogText().contains("马经理"));
		next(CompleteInfoActivity.class); // the order still lacks photos
		// After a successful payment, one of the two coupons has been spent.
		assertEquals(1, server("/AppV48/GetValidCashCoupon", "tk", DRIVER_TOKEN).getJSONArray("da").size());
	}

	@Test
	public void withNoCouponToUseTheWholeDepositIsAsked() {
		// With the server's coupon rows emptied before launch, the picker reports money "-1" and
		// the bill shows that no coupon is usable.
		StandInServer.rows("cashCoupons").clear();
		PayBaoZhangJinActivity pay = payWithCoupon(deposit(), coupons -> waitFor(() -> "-1".equals(coupons.money)), "无可用代金券");
		// Without a coupon, the whole 500.0 is asked for.
		assertEquals("应付保证金：500.0元", text(pay, R.id.tv_pay_money));
	}

	@Test
	public void theOrderCannotBePaidOnceTheCountdownEndsOrWithoutTheAgreement() {
		CurrentBillActivity bill = deposit();
		// The pay button starts disabled and is enabled only by the agreement.
		assertFalse(bill.btn_pay.isEnabled());
		click(bill, R.id.img_isAgree);
		assertTrue(bill.btn_pay.isEnabled());
		// 900000 ms is 15 minutes, the whole countdown, after which it reads 00:00 and the button
		// is disabled again.
		pass(900000);
		assertEquals("00:00", text(bill, R.id.tv_left_minutes) + ":" + text(bill, R.id.tv_left_seconds));
		assertFalse(bill.btn_pay.isEnabled());
	}

	@Test
	public void theOrdersMissingPhotosAreSentSlotBySlot() throws Exception {
		MainActivity main = main(DRIVER, DRIVER_TOKEN);
		CompleteInfoActivity.start(main, "Y1005"); // as the paid waybill's detail opens it
		CompleteInfoActivity info = next(CompleteInfoActivity.class);
		// The first slot's hint is loaded from the server, so the test waits for it.
		waitFor(() -> "驾驶证".equals(text(info, R.id.tv_hint_1)));
		// Slot 1 (driving licence) has passed, slot 2 (vehicle licence) has failed, and slot 3 is
		// insurance.
		assertEquals("已通过|行驶证|未通过|保险", String.join("|", text(info, R.id.tv_item_status_1), text(info, R.id.tv_hint_2),
				text(info, R.id.tv_item_status_2), text(info, R.id.tv_hint_3)));
		click(info, R.id.linear_item_1);
		// Tapping a slot that has already passed asks for confirmation before uploading again.
		assertTrue(dialogText().contains("该照片已通过审核，你确定要重传？"));
		click(info, R.id.linear_item_3);
		takePhoto(info);
		waitFor(() -> "上传成功！".equals(toast()));
		// Index 2 of the server's list is the third slot, which now points at the uploaded file.
		assertTrue(server("/AppV48/GetRequiredPicsOfOrder", "tk", DRIVER_TOKEN, "orderid", "Y1005").getJSONArray("da").getJSONObject(2)
				.getString("pUrl").contains("/files/"));
		click(info, R.id.btn_commit);
		assertTrue(info.isFinishing());
	}
}
