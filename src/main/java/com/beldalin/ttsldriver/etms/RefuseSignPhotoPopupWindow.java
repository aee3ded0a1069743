/*
 * Full-screen popup that offers three choices for a receipt image: take a photo, pick from the
 * album, or cancel. Building it also shows it: the constructor inflates the layout, starts the
 * fade and slide-up animations, anchors the window at the bottom of the parent view, and then
 * attaches one click listener to each button. Each listener gets this popup and the activity, so
 * it can call back into the activity and close the popup.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.beldalin.ttsldriver.R;

/** Add receipt image popup: take a photo, pick from the album, or cancel. */
public class RefuseSignPhotoPopupWindow extends PopupWindow {
    /**
     * Listeners reach the activity through this field, for example to start the photo capture.
     */
    final RefuseSignActivity activity;

    @SuppressWarnings("deprecation")
    public RefuseSignPhotoPopupWindow(RefuseSignActivity activity,
            Context mContext, View parent) {
        super();
        this.activity = activity;
        View view = View
                .inflate(mContext, R.layout.item_popupwindows, null);
        // The whole view fades in while the inner button panel slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_bottom_in_2));

        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        // An empty background drawable, together with the focusable and outside-touch settings,
        // lets a touch outside the popup or the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup is visible as soon as the constructor runs, so callers must not show it again.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Buttons one to three map to camera, album and cancel.
        bt1.setOnClickListener(new RefuseSignCameraClickListener(this, activity));
        bt2.setOnClickListener(new AlbumClickListener(this, activity));
        bt3.setOnClickListener(new CancelClickListener(this, activity));
    }

}
