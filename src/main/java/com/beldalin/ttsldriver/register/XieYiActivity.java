package com.beldalin.ttsldriver.register;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 注册协议页面
 */
public class XieYiActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xie_yi);

//		返回按钮
		((RelativeLayout) findViewById(R.id.relative_back)).setOnClickListener(new XieYiBackListener(this));
		
		TextView textTextView = (TextView) findViewById(R.id.tv_xieyi);

		try {

			InputStream is = this.getAssets().open("xieyi.txt");
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[4096];
			int len = 0;

			while ((len = is.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			textTextView.setText(outStream.toString("utf-8"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
