/*
 * A generic two-button dialog activity. It takes its title, content and optional button labels
 * from intent extras, and labels that are empty keep the layout's defaults. Either button returns
 * RESULT_OK with an intent whose class is loaded by name from the "retClass" extra and whose
 * EVENT_TAG extra says which button was pressed.
 */
package com.beldalin.ttsldriver.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.StringUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 提供弹出框
 * 
 */
public class DialogActivtiy extends FinalActivity implements View.OnClickListener {
	@ViewInject(id = R.id.tv_header)
	TextView tv_title;
	@ViewInject(id = R.id.tv_content)
	TextView tv_content;
	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;
	@ViewInject(id = R.id.btn_submit)
	Button btn_submit;
	// 回调标记
	public static String EVENT_TAG = "EVENT_TAG";
	public static String EVENT_Cancle = "EVENT_Cancle";
	/**
	 * Callers compare EVENT_TAG with these constants and not with literals, so the submit value
	 * "EVENT_RIGTH" must stay in step with them.
	 */
	public static String EVENT_Submit = "EVENT_RIGTH";
	private String retClass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdcdialog);
		btn_cancle.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		Intent intent = getIntent();
		String s_title = intent.getStringExtra("Title");
		String s_content = intent.getStringExtra("Content");
		String s_cancle = intent.getStringExtra("btnCancle");
		String s_submit = intent.getStringExtra("btnSubmit");
		retClass = intent.getStringExtra("retClass");
		tv_title.setText(s_title);
		tv_content.setText(s_content);
		if (!StringUtils.isEmptyOrNull(s_cancle)) {
			btn_cancle.setText(s_cancle);
		}
		if (!StringUtils.isEmptyOrNull(s_submit)) {
			btn_submit.setText(s_submit);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		try {
			// If retClass does not name a loadable class, the exception is printed, no result is
			// set and the dialog stays open.
			intent.setClass(DialogActivtiy.this, Class.forName(retClass));
			// Any view other than the cancel button counts as submit.
			if (v.getId() == R.id.btn_cancle) {
				intent.putExtra(EVENT_TAG, EVENT_Cancle);
			} else {
				intent.putExtra(EVENT_TAG, EVENT_Submit);
			}
			this.setResult(RESULT_OK, intent);

			finish();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes without calling setResult, so the caller receives the default
			// RESULT_CANCELED.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
