/*
 * Builds undisplayed loading dialogs from the dialog_loading layout with a given message, and
 * dismisses a dialog only when it is non-null and showing.
 */
package com.beldalin.ttsldriver.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

/**
 * 加载中对话框
 */
public class DialogUtils {

    /**
     * 创建（不显示）加载中对话框
     *
     * @param msg        提示文字
     * @param cancelable 能否按返回键取消
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView msgText = (TextView) v.findViewById(R.id.tv_loading_msg);
        msgText.setText(msg);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog, even when cancelable is true; in that case only
        // the back key cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Dismissal is skipped for a null or already hidden dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
