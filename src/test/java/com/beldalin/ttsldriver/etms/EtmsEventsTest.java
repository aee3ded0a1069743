/*
 * Tests transport event reporting for plan P1002, from its delivery stop: the seeded events with
 * their photos and map position, new reports of several kinds (weather with an album photo, a
 * voice note, video length, a picked location, a cargo problem), a receipt photo, and sending a
 * photo again. Each nested screen's result is handed back with receiveResult, and server() reads
 * the stored events to see what a submit sent. The newest event comes first, both in the server's
 * EventArr and in the list.
 */
package com.beldalin.ttsldriver.etms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageGridActivity;
import com.beldalin.ttsldriver.etms.chooseimageview.PhotoActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EtmsEventsTest extends EtmsTestCase {

	/** The running plan's events, from its delivery stop. */
	UpdateListActivity events() {
		// The operate button on stop 2 opens that plan's event list, and the list is ready once
		// its adapter is set.
		click(stop(2), R.id.tv_operate);
		UpdateListActivity list = next(UpdateListActivity.class);
		waitFor(() -> list.adapter != null);
		return list;
	}

	/** The event report screen, from the events list. */
	UpdateEventActivity report(UpdateListActivity list, int type) {
		click(list, R.id.tv_operate);
		UpdateEventActivity report = next(UpdateEventActivity.class);
		// Pressing the kind's button before returning means every caller gets a report already set
		// to that kind.
		click(report, type);
		return report;
	}

	/** Submits the report; back on the list, which reloads, the event's attachment has reached the stand-in. */
	JSONObject submit(UpdateListActivity list, UpdateEventActivity report, String count) {
		click(report, R.id.update_event_btn);
		// locate() follows the submit click here, as in every submit in this file.
		locate();
		waitFor(report::isFinishing);
		// Sending RESULT_OK back to the list makes it reload, and the new count then shows up.
		shadowOf(list).receiveResult(new Intent(app, UpdateEventActivity.class), Activity.RESULT_OK, null);
		waitFor(() -> count.equals(list.tv_event_count.getText().toString()));
		// The event is read as soon as it exists. Its attachment may still be uploading, so only
		// Ebimg is polled after that.
		JSONObject event = server("GetTransportEventList", "planno=P1002").getJSONArray("EventArr").getJSONObject(0);
		// This reads a fresh copy on each poll, because the object kept above does not change.
		waitFor(() -> !"".equals(server("GetTransportEventList", "planno=P1002").getJSONArray("EventArr").getJSONObject(0).getString("Ebimg")));
		return event;
	}

	/**
	 * Sends one touch at (1, 1), either a press or a release. Keeping the two as separate calls
	 * lets a test act while the button is held.
	 */
	static void hold(View button, boolean down) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void aPlansEventsOpenTheirPhotosAndTheirPlaceOnTheMap() {
		UpdateListActivity list = events();
		// The plan starts with three events.
		assertEquals("共上报3条", list.tv_event_count.getText().toString());
		View weather = row(list.update_listview, 1);
		assertTrue(visibleTexts(weather).contains("天气-大雨"));
		weather.findViewById(R.id.image_relay).performClick();
		assertEquals(1, next(E6ImagePageActivity.class).mIpImage.getAdapter().getCount());
		row(list.update_listview, 2).findViewById(R.id.event_image_tv).performClick();
		ETMSShowPositionsActivity map = next(ETMSShowPositionsActivity.class);
		// The map centres on the event within 0.02 degrees of latitude.
		assertEquals(30.82, map.mBaiduMap.getMapStatus().target.latitude, 0.02);
		float zoom = map.mBaiduMap.getMapStatus().zoom;
		map.ib_locationZoomIn.performClick();
		assertTrue(map.mBaiduMap.getMapStatus().zoom > zoom);
		// The map screen listens for this action and shows the network-anomaly text.
		app.sendBroadcast(new Intent("network error")); // from the map SDK
		pass(0);
		assertEquals(app.getString(R.string.network_anomalies), toast());
	}

	@Test
	public void aWeatherReportWithAnAlbumPhotoJoinsThePlansEvents() {
		UpdateListActivity list = events();
		UpdateEventActivity report = report(list, R.id.update_weather);
		// The selection reaches secondType only after a delay, so the test waits for it.
		report.spinner.setSelection(2);
		waitFor(() -> "大雾".equals(report.secondType));
		type(report, R.id.takeMsg_edit, "能见度不足50米");
		click(report, R.id.image_lay);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).performClick(); // 从相册选择
		ImageGridActivity album = next(ImageGridActivity.class);
		((GridView) album.findViewById(R.id.image_grid)).performItemClick(null, 0, 0);
		click(album, R.id.tv_operate_2);
		// The album's result goes to the report screen by hand, as with every nested screen here.
		shadowOf(report).receiveResult(new Intent(app, ImageGridActivity.class), Activity.RESULT_OK, shadowOf(album).getResultIntent());
		waitFor(() -> report.the_image.getDrawable() != null);
		click(report, R.id.image_lay); // the attached photo: view it, keep it
		// With a photo attached, the same tap opens a dialog whose header item previews the photo.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_header).performClick();
		PhotoActivity preview = next(PhotoActivity.class);
		click(preview, R.id.tv_operate_2);
		shadowOf(report).receiveResult(new Intent(app, PhotoActivity.class), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
		// Keeping the photo in the preview leaves a count of 1.
		assertEquals("1", report.image_count.getText().toString());
		// The new report raises the count from 3 to 4.
		JSONObject event = submit(list, report, "共上报4条");
		assertEquals("异常天气", event.getString("EfirstType"));
		assertEquals("大雾", event.getString("EsecondType"));
		// The new event is row 0 of the reloaded list.
		assertTrue(visibleTexts(row(list.update_listview, 0)).contains("能见度不足50米"));
	}

	@Test
	public void aVoiceNoteIsRecordedAndUploadedWithItsReport() {
		UpdateListActivity list = events();
		UpdateEventActivity report = report(list, R.id.update_duche);
		click(report, R.id.audio_lay);
		RecordingActivity recorder = next(RecordingActivity.class);
		hold(recorder.recordButton, true);
		writePhoto(new File(recorder.recordButton.getFilePath())); // what the microphone wrote (any bytes do)
		hold(recorder.recordButton, false);
		shadowOf(report).receiveResult(new Intent(app, RecordingActivity.class), Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
		// The recorder hands back the path of an .amr file.
		assertTrue(report.audio_path.endsWith(".amr"));
		// A report kind chosen by update_duche with a voice note is stored with Etype 3.
		assertEquals(3, submit(list, report, "共上报4条").getIntValue("Etype"));
	}

	@Test
	public void aVideoMustLastMoreThanASecond() {
		UpdateEventActivity report = report(events(), R.id.update_duche);
		click(report, R.id.vedio_lay);
		VedioRecorderActivity camera = next(VedioRecorderActivity.class);
		View shoot = camera.findViewById(R.id.shoot_button);
		// An immediate release is rejected as too short, and no result is set.
		hold(shoot, true);
		hold(shoot, false);
		assertEquals("视频录制时间太短", toast());
		hold(shoot, true);
		// Holding until the recorder counts past one second gives a video that is kept.
		waitFor(() -> camera.recorderView.getTimeCount() > 1);
		hold(shoot, false);
		waitFor(camera::isFinishing);
		// The result carries the video's .mp4 path.
		assertTrue(shadowOf(camera).getResultIntent().getStringExtra("vediopath").endsWith(".mp4"));
	}

	@Test
	public void aLocationReportTakesThePointPickedNearby() {
		UpdateListActivity list = events();
		UpdateEventActivity report = report(list, R.id.update_location);
		// Called before the picker opens so the report has the truck's position.
		locate(); // the report shows where the truck is
		click(report, R.id.my_location_image);
		PlaceMapPointSelectActivity pick = next(PlaceMapPointSelectActivity.class);
		waitFor(() -> pick.mpointAdapter != null);
		pick.mPlaceLst.performItemClick(row(pick.mPlaceLst, 1), 2, 0); // the second place (after the header)
		click(pick, R.id.tv_operate_2);
		shadowOf(report).receiveResult(new Intent(app, PlaceMapPointSelectActivity.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		click(report, R.id.update_event_btn);
		locate();
		waitFor(report::isFinishing);
		JSONObject event = server("GetTransportEventList", "planno=P1002").getJSONArray("EventArr").getJSONObject(0);
		assertEquals("位置上报", event.getString("EfirstType"));
		// The address confirmed in the picker is what the server stores as the event's position.
		assertEquals(pick.sureAddress, event.getString("Eposition"));
	}

	@Test
	public void aCargoProblemNamesTheGoodsPicked() {
		UpdateListActivity list = events();
		UpdateEventActivity report = report(list, R.id.update_huowu);
		click(report, R.id.huowu_type_tv);
		CheckGoodsActivity goods = next(CheckGoodsActivity.class);
		waitFor(() -> goods.adapter != null);
		row(goods.checkgoods_list, 1).findViewById(R.id.content_tv).performClick(); // 电冰箱
		shadowOf(report).receiveResult(new Intent(app, CheckGoodsActivity.class), Activity.RESULT_OK, shadowOf(goods).getResultIntent());
		// The picked goods name is written back to the report screen.
		assertEquals("电冰箱", report.huowu_type_tv.getText().toString());
		click(report, R.id.update_event_btn);
		locate();
		waitFor(report::isFinishing);
		JSONObject event = server("GetTransportEventList", "planno=P1002").getJSONArray("EventArr").getJSONObject(0);
		assertEquals("电冰箱", event.getString("GoodsName"));
		// The event also carries the waybill of the order whose goods were picked.
		assertEquals("W2002", event.getString("WaybillNO"));
	}

	@Test
	public void aReceiptPhotoMarksTheDeliveredOrderReturned() {
		TaskOrderActivity stop = stop(2);
		// Row 2 of stop 2 is the delivered order whose receipt is still due.
		row(stop.sign_list, 2).findViewById(R.id.order_callback_btn).performClick();
		CallBackOrderActivity receipt = next(CallBackOrderActivity.class);
		click(receipt, R.id.submit_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_header).performClick(); // 拍照
		takePhoto(receipt);
		click(receipt, R.id.tv_operate_2);
		locate();
		waitFor(() -> "回单成功！".equals(toast()));
		// The receipt photo uploads after the success toast, so the test polls the order's stored
		// images until they are set.
		waitFor(() -> !"".equals(server("TaskOrders", "planno=P1002&sequenceno=2").getJSONArray("CheckInOrders")
				.getJSONObject(2).getString("BackBillImages")));
		// The result makes the stop reload, which ends once its progress dialog closes.
		shadowOf(stop).receiveResult(new Intent(app, CallBackOrderActivity.class), Activity.RESULT_OK, null);
		waitFor(() -> !stop.prodia.isShowing());
		assertTrue(visibleTexts(row(stop.sign_list, 2)).contains("已交货，已回单"));
	}

	@Test
	public void aPhotoLeftUnsentIsSentAgainFromTheListUnlessItsFileIsGone() {
		UpdateListActivity list = events();
		View pending = row(list.update_listview, 0);
		// Before any file path is stored for event 503, sending again only shows the lost-data
		// dialog.
		pending.findViewById(R.id.upload_again_tv).performClick();
		assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("数据已丢失，无法重新上传。若需上传，请重新上报事件"));
		File photo = new File(app.getExternalCacheDir(), "ev503.jpg");
		writePhoto(photo);
		list.userMsg.setEventIdPath(503, photo.getPath() + ";"); // as the failed upload left it
		pending.findViewById(R.id.upload_again_tv).performClick();
		// With a file path stored, sending again uploads the photo.
		waitFor(() -> "上传成功".equals(toast()));
		JSONObject event = server("GetTransportEventList", "planno=P1002").getJSONArray("EventArr").getJSONObject(0);
		// A stored upload path contains "/files/".
		assertTrue(event.getString("Ebimg").contains("/files/"));
	}
}
