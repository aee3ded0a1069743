/*
 * When the user confirms the message dialog, reports the call through AppHelper, dismisses the
 * dialog and dials the activity's contact number, then three seconds later fills and shows the
 * activity's evaluation dialog. All state is read from the GoodsDetailActivity fields, which must
 * be set before the click.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

class CallAndEvaluateListener implements SubmitCallback {

    final GoodsDetailActivity activity;

    final MessageDialog dialog;

    CallAndEvaluateListener(GoodsDetailActivity goodsDetailActivity, MessageDialog dlg) {
        activity = goodsDetailActivity;
        dialog = dlg;
    }

    @Override
    public void onSubmitClick() {
        // CallRecordCallBack receives the result of this request, which is sent before dialing
        // starts.
        AppHelper.postActivation(activity.id, activity.type,
                activity.mContext, "2", activity.concatPhone,
                new CallRecordCallBack(this));
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_CALL places the call directly, without the dialer confirmation step, and needs
        // the CALL_PHONE permission.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + activity.concatPhone));
        activity.mContext.startActivity(intent);

        // give the call a moment to start before showing the evaluation dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final EvaluationView evalView = new EvaluationView(activity.type,
                        activity.id, activity.mContext);
                View contentView = evalView.createView();
                activity.evaluationDialog.setContentView(contentView);
                // With cancel and outside-touch disabled, the dialog can only be closed through
                // the evaluation view's listener.
                activity.evaluationDialog.setCancelable(false);
                activity.evaluationDialog.setCanceledOnTouchOutside(false);
                FrameLayout frameLayout = (FrameLayout) contentView
                        .findViewById(R.id.fl_evaluation);
                // Width is four fifths of the screen; a 1080 px screen gives 864 px.
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        AppHelper.getScreenWidth(activity.mContext) * 4 / 5,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                evalView.setListener(new GoodsDetailEvaluationListener(CallAndEvaluateListener.this));
                // Skips show() when the dialog is already showing.
                if (activity.evaluationDialog != null
                        && !activity.evaluationDialog.isShowing()) {
                    activity.evaluationDialog.show();
                }
            }
        }, 3000);
    }

}
