/*
 * Shows a payment agreement text taken from the app assets. start passes the type string as the
 * "type" extra. onCreate reads the asset "paydeal_" + type + ".txt" into the TextView. The back
 * area just finishes the activity.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 支付协议页面：type 1 为保证金协议
 */
public class HdcPayDealActivity extends Activity {

    public static void start(Activity activity, String type) {
        activity.startActivity(new Intent(activity, HdcPayDealActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        findViewById(R.id.relative_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView dealText = (TextView) findViewById(R.id.tv_xieyi);
        try {
            InputStream is = getAssets().open("paydeal_" + getIntent().getStringExtra("type") + ".txt");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is collected in 4 KB chunks and decoded as UTF-8 in one pass, so a
            // multi-byte character split across two chunks stays intact.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            dealText.setText(out.toString("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
