/*
 * Shows a launch advertisement while a countdown timer runs, and lets the user skip straight to
 * startup routing. The image comes from the static bitmap held by StartActivity, or else is
 * decoded from a cached file, or else a bundled default is shown. Tapping the skip area cancels
 * the timer and calls StartupRouter. On destroy the timer is cancelled and the bitmap recycled.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.logon.StartupRouter;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.CacheDirUtils;

public class AdActivity extends Activity implements OnClickListener {
    private ImageView adImage;
    private LinearLayout skipLayout;
    TextView timeText;
    private AdCountdownTimer countDownTimer;
    private Bitmap adBitmap;
    private AppPreferences appHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adpage);
        adBitmap = StartActivity.launchBitmap;
        // An earlier instance of this activity may already have recycled the shared bitmap in
        // onDestroy, so a recycled bitmap is treated like a missing one. The cached file is then
        // decoded instead, sampled to about half the screen width and height.
        if (adBitmap == null || adBitmap.isRecycled()) {
            // 启动页广告图从缓存目录读取
            adBitmap = BitmapUtils.decodeSampledBitmap(CacheDirUtils.getCachePath(this) + "/ad_pic.jpg", AppHelper.getScreenWidth(this) / 2, AppHelper.getScreenHeight(this) / 2);
        }
        this.appHelper = new AppPreferences(this);
        initViews();
    }

    private void initViews() {
        this.adImage = (ImageView) findViewById(R.id.img);

        if (this.adBitmap == null) {
            this.adImage.setImageResource(R.mipmap.ttsldefault_ad_img);
        } else {
            this.adImage.setImageBitmap(this.adBitmap);
        }
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.skipLayout = (LinearLayout) findViewById(R.id.linear_skip);
        this.skipLayout.setOnClickListener(this);
        // 计时器启动
        this.countDownTimer = new AdCountdownTimer(this, 4000,
                1000);
        // Runs for 4000 ms in total with a callback interval of 1000 ms.
        this.countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // This can be the static StartActivity bitmap itself, which is why onCreate checks
        // isRecycled before reusing it.
        if (this.adBitmap != null) {
            this.adBitmap.recycle();
            this.adBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Cancelling first stops further timer callbacks once the user has chosen to skip.
        StartupRouter.routeFromStart(this);
    }
}
