/*
 * Tests of invoicing for finished waybills, reached from the me tab. invoiceableWaybills() returns
 * the list screen once its rows have loaded. historyRow() goes on to the invoice history, which
 * holds two invoices, and opens the detail of one row. The tests cover applying for a new invoice
 * with a licence photo, sending a rejected licence again, and viewing a shipped invoice, with the
 * server read back to check what was stored.
 */
package com.beldalin.ttsldriver.person.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.person.ImageActivity;
import com.beldalin.ttsldriver.person.PersonTestCase;


import org.junit.Test;

public class InvoiceTest extends PersonTestCase {

	InvoiceAcitivity invoiceableWaybills() {
		InvoiceAcitivity list = open(meTab(), R.id.lay_invoice, InvoiceAcitivity.class);
		// The screen's list field is filled asynchronously, so the test waits until it holds rows.
		waitFor(() -> !list.list.isEmpty());
		return list;
	}

	InvoiceDetailsActivity historyRow(int row) {
		InvoiceHistoryAcitivity history = open(invoiceableWaybills(), R.id.tv_history, InvoiceHistoryAcitivity.class);
		// Row 0 of the history is the rejected invoice and row 1 the shipped one.
		waitFor(() -> history.invoiceList.size() == 2);
		history.adapter.getView(row, null, history.listView).performClick();
		InvoiceDetailsActivity details = next(InvoiceDetailsActivity.class);
		// invoiceStatus is set once the detail has loaded.
		waitFor(() -> !details.invoiceStatus.isEmpty());
		return details;
	}

	@Test
	public void aFinishedWaybillIsInvoicedWithANewLicencePhoto() throws Exception {
		InvoiceAcitivity list = invoiceableWaybills();
		assertEquals(1, list.list.size()); // the other finished waybill is on an invoice already
		// Selecting the single row adds its amount to the total of 2800.00.
		list.adapter.getView(0, null, list.listOrder).performClick();
		assertEquals("2800.00", text(list, R.id.tv_totalmon));
		ApplyInvoiceActivity apply = open(list, R.id.btn_next_submit, ApplyInvoiceActivity.class);
		// The address field is filled asynchronously from the previous application, so the test
		// waits for it.
		waitFor(() -> "春熙路88号".equals(text(apply, R.id.et_addr))); // as on the last application
		click(apply, R.id.rl_yyzz);
		takePhoto(apply);
		type(apply, R.id.et_phone, "1380000");
		click(apply, R.id.tv_commit);
		assertEquals("请输入正确的手机号码", toast());
		// A seven-digit number is refused with a toast and no screen is started.
		assertNull(shadowOfApp().getNextStartedActivity());
		type(apply, R.id.et_phone, "13800000009");

		// With an 11-digit number, committing opens the invoice's details in the
		// pending-submission state.
		InvoiceDetailsActivity details = open(apply, R.id.tv_commit, InvoiceDetailsActivity.class);
		assertEquals("待提交", text(details, R.id.tv_status));
		click(details, R.id.tv_commit);
		next(InvoiceOkActivity.class);
		// Submitting opens the success screen and finishes the waybill list as well.
		assertTrue(list.isFinishing());
		// INV03 is the invoice just created, after the two already in the history.
		JSONObject latest = server("/AppV48/GetInvoiceDetail", "tk", DRIVER_TOKEN, "invid", "INV03").getJSONObject("da");
		assertEquals("1|2800.00|13800000009|1", String.join("|", latest.getString("status"), latest.getString("invmy"),
				latest.getString("recph"), latest.getString("odrnum")));
		assertTrue(latest.getString("busurl").contains("/files/"));
	}

	@Test
	public void aRejectedLicenceIsSentAgainAndTheInvoiceWaitsForReviewAgain() throws Exception {
		InvoiceDetailsActivity details = historyRow(0);
		// The rejected invoice shows both its overall status and a failed licence.
		assertEquals("审核不通过", text(details, R.id.tv_status));
		assertEquals("未通过", text(details, R.id.tv_yyzz_status));
		click(details, R.id.rl_yyzz);
		takePhoto(details);
		// Taking a new licence photo uploads it, and the invoice status moves back to awaiting
		// review.
		waitFor(() -> "待审核".equals(text(details, R.id.tv_status)));
		assertEquals("图片上传成功", toast());
	}

	@Test
	public void aShippedInvoiceShowsItsParcelAndItsCertificatesOnlyFullSize() {
		InvoiceDetailsActivity details = historyRow(1);
		assertEquals("已发出", text(details, R.id.tv_status));
		// The parcel's latest location loads after the status, so the test waits for it.
		waitFor(() -> "【成都市】快件已到达 成都锦江营业部".equals(text(details, R.id.tv_express_location)));
		ImageActivity photo = open(details, R.id.rl_yyzz, ImageActivity.class);
		// Tapping the licence on a shipped invoice opens the full-size image screen with the
		// picture's URL.
		assertTrue(photo.getIntent().getStringExtra("PictureUrl").endsWith("/img/inv01_bus.png"));
	}
}
