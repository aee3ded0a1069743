/*
 * Processes the server's reply to the sign-off submission. Status 1 with IsArrive 1 is success: it
 * toasts, starts location tracking whose fixes go to LocationUploader, and records the event ID
 * with the selected image paths. It then sends the upload message when file_type is 2, opens the
 * QR-code screen with the pickup code, and finishes with RESULT_OK and isclose=1. IsArrive 0 only
 * warns that the stop is not reached, status 6 does nothing, and other statuses toast the server's
 * msg.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SignCallback extends AjaxCallBack {
	final AcceptGoodsEditActivity activity;
	SignCallback(AcceptGoodsEditActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(Object response) {
		this.handleSignResult((String) response);
	}
	public void handleSignResult(String str){
		// Dismissed first, so every outcome, including a JSON error, closes the progress dialog.
		this.activity.prodia.dismiss();
		LogUtils.printOut("AcceptGoodsEditActivity", str);
		JSONObject json;
		try {
			json = new JSONObject(str);
			// getInt throws if status is missing or not numeric, which ends in the catch and is
			// only logged.
			int status = json.getInt("status");
			if (status == 1) {
				int isArrive = json.getInt("IsArrive");
				if (isArrive == 0) {
					ToastUtils.show("还未到达该站，不可进行此操作!", Toast.LENGTH_LONG);
				} else if (isArrive == 1) {
					Toast.makeText(this.activity, "交货成功！", Toast.LENGTH_LONG).show();
					/*
					 * 动态定位，开始
					 */
					LocationClientHelper client=new LocationClientHelper(this.activity.getApplicationContext());
					client.start();
					// Each fix delivered to this listener is uploaded through LocationUploader.
					client.registerListener(new SignLocationListener(this));
					// 客户名称
					json.getString("ContactMan");
					// 提货码内容
					String qrcode = json.getString("TwoDimensionCode");
					// A missing eventID or an eventID of -100 skips recording paths and uploading
					// images, but the QR screen still opens.
					if (json.has("eventID") && json.getInt("eventID") != -100) {
						int eventID = json.getInt("eventID");
						this.activity.staticEventID = eventID;
						// Every path is followed by ';', so a.jpg and b.jpg give "a.jpg;b.jpg;".
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < SelectedImages.paths.size(); i++) {
							builder.append(SelectedImages.paths.get(i));
							if (i < SelectedImages.paths.size()) {
								builder.append(";");
							}
						}
						this.activity.userMsg.setEventIdPath(eventID, builder.toString());
						// staticEventID was set just above, and UploadMessageCallback and
						// BinderConnection both pass it to startUpload, so it must be set before
						// this message is sent.
						if (this.activity.file_type == 2) {
							Message message = new Message();
							message.what = 1;
							activity.handler.sendMessage(message);
						}
					}
					// 跳转到生成二维码的界面
					Intent intent = new Intent(this.activity, CreateQRCodeActivity.class);
					intent.putExtra("qrcode", qrcode);
					intent.putExtra("waybillno", this.activity.waybillno);
					intent.putExtra("customWaybillNO", this.activity.customWaybillNO);
					intent.putExtra("personname", this.activity.personname);
					intent.putExtra("issign", 0);
					this.activity.startActivity(intent);
					Intent updateintent = new Intent();
					updateintent.putExtra("isclose", 1);
					// The result carries isclose=1 and is set before finish(), so the caller
					// receives it.
					this.activity.setResult(Activity.RESULT_OK, updateintent);
					this.activity.finish();
				}
			} else if (status == 6) {

			} else {
				Toast.makeText(this.activity, json.getString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// JSON errors are only logged; no toast is shown.
			LogUtils.logError("AcceptGoodsEditActivity", e.getMessage());
		}
	}
	@Override
	public void onFailure(Throwable t, String errorNo) {
		this.activity.prodia.dismiss();
		// Network failure closes the dialog and shows the network-error text.
		ToastUtils.show(this.activity.getResources().getString(R.string.network_anomalies));
	}
}
