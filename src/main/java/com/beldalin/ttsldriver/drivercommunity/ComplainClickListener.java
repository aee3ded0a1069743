/*
 * Opens the complaint form. Any complaint popup already showing is dismissed, and the form layout
 * is inflated and placed in a centred dialog three quarters of the screen wide. Its four reason
 * views share one ComplainSubmitListener that sends the chosen reason, and the close view
 * dismisses the dialog. A PopupWindow with a ComplainDismissListener is also built around the same
 * view.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;

class ComplainClickListener implements View.OnClickListener { // 投诉点击监听

    final DynamicDescActivity activity;
    final PopupWindow complainPopup;

    ComplainClickListener(DynamicDescActivity activity, PopupWindow complainPopup) {
        this.activity = activity;
        this.complainPopup = complainPopup;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the earlier popup from staying on screen behind the new dialog.
        if (complainPopup != null && complainPopup.isShowing())
            complainPopup.dismiss();
        View view = activity.getLayoutInflater().inflate(
                R.layout.popupwindow_complain_details, null);
        PopupWindow popupWindow = new PopupWindow(view, AppHelper.getScreenWidth(activity.mContext) * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new ComplainDismissListener(this));
        final Dialog dialog = new Dialog(activity.mContext, R.style.dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        // Gravity, width and height are written into the window's attribute object and only take
        // effect through setAttributes below.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Example: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810. Integer division drops any
        // fraction.
        lp.width = AppHelper.getScreenWidth(activity.mContext) * 3 / 4;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.getWindow().setAttributes(lp);

        TextView tv_complain1 = (TextView) view
                .findViewById(R.id.tv_complain1);
        TextView tv_complain2 = (TextView) view
                .findViewById(R.id.tv_complain2);
        TextView tv_complain3 = (TextView) view
                .findViewById(R.id.tv_complain3);
        TextView tv_complain4 = (TextView) view
                .findViewById(R.id.tv_complain4);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);

        // One listener instance serves all four reasons and tells them apart by each view's tag.
        ComplainSubmitListener cl = new ComplainSubmitListener(this, dialog);
        tv_complain1.setOnClickListener(cl);
        tv_complain2.setOnClickListener(cl);
        tv_complain3.setOnClickListener(cl);
        tv_complain4.setOnClickListener(cl);
        tv_close.setOnClickListener(new ComplainCancelClickListener(this, dialog));

        // Showing only when the dialog is not already visible avoids a second show call.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

}
