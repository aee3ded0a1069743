/*
 * Shows a waybill's QR code for the consignee to scan, or a status image in its place. init reads
 * the waybill numbers, signer name, sign state and code text from the intent. When the state is 0,
 * it either encodes the text with ZXing through createQRCode or, if the text is "0", posts the
 * waybill to ConfirmGoodsInfo and leaves the reply to CreateQRCodeCallback. The back button and
 * the hardware back key both finish with RESULT_OK and an isclose extra of 1.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class CreateQRCodeActivity extends FinalActivity {
	/**
	 * Opaque black in ARGB; pixels that are never set stay 0, which is fully transparent.
	 */
	private static final int BLACK = 0xff000000;
	@ViewInject(id = R.id.qrcode_image)
	ImageView qrcode_image;
	@ViewInject(id = R.id.qrcode_image_bg)
	ImageView qrcode_image_bg;
	@ViewInject(id = R.id.lay_back, click = "back")
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_title)
	TextView tv_tag;
	@ViewInject(id = R.id.waybill_no)
	TextView waybill_no;
	@ViewInject(id = R.id.sign_person_lay)
	LinearLayout sign_person_lay;
	@ViewInject(id = R.id.sign_person_name)
	TextView sign_person_name;
	Bitmap bitmap;
	Dialog prodia;

	String qrcode = "";
	private String waybillno = "";
	private String customWaybillNO = "";
	private String personName = "";
	private int isSign = 0;

	private final String urlPrex = UrlBean.getEtmsUrl()
			+ "/ConfirmGoodsInfo";

	private final String TAG = "CreateQRcodeActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		ActivityStack.getInstance().pushActivity(CreateQRCodeActivity.this);
		init();
	}

	private void init() {
		tv_tag.setText("收货人扫码签收");
		qrcode = getIntent().getStringExtra("qrcode");
		waybillno = getIntent().getStringExtra("waybillno");
		customWaybillNO = getIntent().getStringExtra("customWaybillNO");
		personName = getIntent().getStringExtra("personname");
		isSign = getIntent().getIntExtra("issign", 0);
		// The custom waybill number wins when present; the system number is shown only when the
		// custom one is null or empty.
		if (TextUtils.isEmpty(customWaybillNO)) {
			waybill_no.setText(waybillno);
		} else {
			waybill_no.setText(customWaybillNO);
		}

		// Sign state 0 shows the signer and the code, 3 shows the exception image, and every other
		// value shows the signed image.
		if (isSign == 0) {
			sign_person_lay.setVisibility(View.VISIBLE);
			sign_person_name.setText(personName);
			qrcode_image_bg.setVisibility(View.GONE);
			qrcode_image.setVisibility(View.VISIBLE);
			// Comparing from the constant side avoids a NullPointerException on a missing extra;
			// only the exact text "0" leads to the server request instead of local encoding.
			if ("0".equals(qrcode)) {
				create();
			} else {
				try {
					bitmap = createQRCode(qrcode, 200);
					qrcode_image.setImageBitmap(bitmap);
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		} else if (isSign == 3) {
			sign_person_lay.setVisibility(View.GONE);
			qrcode_image_bg.setVisibility(View.VISIBLE);
			qrcode_image_bg
					.setBackgroundResource(R.mipmap.exception_qrcode);
			qrcode_image.setVisibility(View.GONE);
		} else {
			sign_person_lay.setVisibility(View.GONE);
			qrcode_image_bg.setVisibility(View.VISIBLE);
			qrcode_image_bg.setBackgroundResource(R.mipmap.icon_signed);
			qrcode_image.setVisibility(View.GONE);
		}
	}

	private void create() {
		try {
			AjaxParams params = RequestParamsFactory
					.createParams(CreateQRCodeActivity.this);
			params.put("waybillno", waybillno);
			// Posts the system waybill number with type "2"; the common fields come from
			// RequestParamsFactory.
			params.put("type", "2");

			prodia = DialogUtils.createLoadingDialog(CreateQRCodeActivity.this,
					"正在提交数据，请稍后...", true);
			prodia.show();

			FinalHttp httpd = new FinalHttp();
			httpd.post(urlPrex, params, new CreateQRCodeCallback(
					CreateQRCodeActivity.this));

		} catch (Exception e) {
			LogUtils.logError(TAG, e.getMessage());
		}
	}

	public static Bitmap createQRCode(String str, int widthAndHeight)
			throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// The character set is utf-8 so non-ASCII text can be encoded; the bitmap takes its size
		// from the returned matrix rather than from widthAndHeight.
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Row-major indexing: in a 200-wide matrix, module (x=3, y=2) lands at 2*200+3
					// = 403.
					pixels[y * width + x] = BLACK;
				}

			}
		}
		// ARGB_8888 keeps the alpha channel, so the zero pixels render transparent and the view
		// background shows through.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public void back(View v) {
		Intent intent = new Intent();
		intent.putExtra("isclose", 1);
		// Gives the caller isclose=1 with RESULT_OK; onKeyDown sets the same result for the
		// hardware back key.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 does not change the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The result is set before finish so it is delivered to the caller; the key event
			// still goes on to the superclass afterwards.
			Intent intent = new Intent();
			intent.putExtra("isclose", 1);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
