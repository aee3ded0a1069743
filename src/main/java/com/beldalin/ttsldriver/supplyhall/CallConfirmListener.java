/*
 * Confirms a phone call from a list item, then asks for an evaluation of that call. On submit it
 * closes the confirm dialog and passes the item id, type, phone and "1" to
 * AppHelper.postActivation with a no-op callback. It then starts the call and, three seconds
 * later, fills the adapter's shared dialog with an evaluation view and shows it.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

class CallConfirmListener implements SubmitCallback {
    final PhoneCallClickListener clickListener;
    final MessageDialog dialog;
    final String type;
    final String phone;

    CallConfirmListener(PhoneCallClickListener clickListener, MessageDialog dialog, String type, String phone) {
        this.clickListener = clickListener;
        this.dialog = dialog;
        this.type = type;
        this.phone = phone;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();

        // The item's "id" value is cast to String, so any other type there throws
        // ClassCastException.
        AppHelper.postActivation((String) clickListener.item.get("id"), type, clickListener.adapter.hostActivity, "1", phone, new NoOpCallback(this));

        Intent intent = new Intent();
        // ACTION_CALL dials at once, without the dialer confirmation, and needs the CALL_PHONE
        // permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        clickListener.adapter.hostActivity.startActivity(intent);

        // 等待拨打电话的过渡时间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that created the Handler, after the 3000 ms
                // delay.
                EvaluationView evaluationView = new EvaluationView(type, (String) clickListener.item.get("id"),
                        clickListener.adapter.hostActivity);
                View view = evaluationView.createView();
                clickListener.adapter.dialog.setContentView(view);
                clickListener.adapter.dialog.setCancelable(false);
                clickListener.adapter.dialog.setCanceledOnTouchOutside(false);
                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_evaluation);
                // Width is four fifths of the screen, multiplied before the integer division: 1080
                // px gives 1080 * 4 / 5 = 864.
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                        AppHelper.getScreenWidth(clickListener.adapter.hostActivity) * 4 / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(params);

                // 选择评论
                evaluationView.setListener(new EvaluationDialogListener(CallConfirmListener.this));

                // A dialog that is already showing just takes the new content instead of being
                // shown again.
                if (null != clickListener.adapter.dialog && !clickListener.adapter.dialog.isShowing()) {
                    clickListener.adapter.dialog.show();
                }
            }
        }, 3000);
    }
}
