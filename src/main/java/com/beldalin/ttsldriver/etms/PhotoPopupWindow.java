/*
 * Builds a full-screen popup, anchored at the bottom, that offers camera, photo-browse and cancel
 * choices, and shows it as soon as it is constructed. Each button gets a listener holding this
 * popup and the activity, so a choice can call back into AcceptGoodsEditActivity and close the
 * popup.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.beldalin.ttsldriver.R;

/**
 * 选择图片提交
 */
public class PhotoPopupWindow extends PopupWindow {

    final AcceptGoodsEditActivity activity;

    /**
     * 选择图片提交
     */
    @SuppressWarnings("deprecation")
    public PhotoPopupWindow(AcceptGoodsEditActivity activity,
                            Context context, View parent) {

        super();
        this.activity = activity;
        // Inflated with a null parent, so the popup's own width and height set below decide its
        // size.
        View view = View.inflate(context, R.layout.item_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in_2));

        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        // An empty background drawable is set so that outside touches and the back key can dismiss
        // the popup; setOutsideTouchable needs a background on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // Shown at once at the bottom of the given parent's window, before the buttons are wired.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // 拍照
        bt1.setOnClickListener(new CameraClickListener(this, activity));
        // 浏览图片
        bt2.setOnClickListener(new OpenImageGridListener(this, activity));
        bt3.setOnClickListener(new DismissDialogListener(this, activity));

    }

}
