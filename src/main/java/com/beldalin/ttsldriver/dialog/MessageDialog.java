/*
 * Builds a two-button message dialog lazily: the constructors only store the texts, and show
 * inflates the layout, sizes the frame and wires both buttons to listeners holding this instance.
 * Those listeners can reach submitCallback and cancelCallback through the package-visible fields.
 * cancelable takes effect only if set before show, and dismissable is consulted on each dismiss
 * call.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;

/**
 * 封装自定义对话框的显示
 */
public class MessageDialog {
    Dialog dialog;

    //是否支持点击返回键或Dialog外空白区域取消操作。true:可以取消
    private Boolean cancelable=true;
    //是否可以点击关闭。true:可以关闭
    private Boolean dismissable=true;


    private Activity activity;
    private String submitText;
    private String cancelText;
    private String title;
    private String content;
    //提交按钮监听器
    SubmitCallback submitCallback;
    //取消按钮监听器
    CancelCallback cancelCallback;

    public MessageDialog(Activity activity, String title, String content, String submitText, String cancelText){
        this.activity=activity;
        this.content=content;
        this.submitText=submitText;
        this.cancelText=cancelText;
        this.title=title;
    }

    /**
     * 构造函数
     * @param activity
     * @param title 标题名称
     * @param content 对话框信息
     */
    public MessageDialog(Activity activity, String title, String content){
        this.activity=activity;
        this.content=content;
        // The three-argument form uses the app's standard confirm and cancel labels from
        // resources.
        this.submitText=activity.getResources().getString(R.string.str_btn_confirm);
        this.cancelText=activity.getResources().getString(R.string.str_btn_cancle);
        this.title=title;
    }


    /**
     * Read only in show, so a change after show does not affect a dialog that is already built.
     */
    public void setCancelable(Boolean cancelable){
        this.cancelable=cancelable;
    }

    /**
     * When false, dismiss() never closes the dialog.
     */
    public void setDismissable(Boolean dismissable){
        this.dismissable=dismissable;
    }

    private TextView contentView;

    /**
     * 显示对话框
     */
    public void show(){
        // With a null activity nothing is built and dialog stays null, which dismiss tolerates.
        if(activity!=null) {
            View root = activity.getLayoutInflater().inflate(R.layout.hdcdialog, null);
            dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            dialog.show();
            FrameLayout frameDialog = (FrameLayout) root.findViewById(R.id.framedialog);
            // Width example: on a 1080-pixel-wide screen the frame gets 1080 * 4 / 5 = 864 pixels;
            // integer division drops any fraction.
            frameDialog.setLayoutParams(new FrameLayout.LayoutParams(AppHelper.getScreenWidth(activity) * 4 / 5,
                    FrameLayout.LayoutParams.FILL_PARENT));

            // 对话框标题
            TextView tvHeader = (TextView) root.findViewById(R.id.tv_header);
            tvHeader.setText(title);
            // 对话框信息
            contentView = (TextView) root.findViewById(R.id.tv_content);
            contentView.setText(content);
            // 确定按钮
            Button btnSubmit = (Button) root.findViewById(R.id.btn_submit);
            btnSubmit.setText(submitText);
            btnSubmit.setOnClickListener(new SubmitClickListener(this));
            // 取消按钮
            Button btnCancle = (Button) root.findViewById(R.id.btn_cancle);
            TextView tvDivider = (TextView) root.findViewById(R.id.tv_divider);
            btnCancle.setText(cancelText);
            //没有取消按钮文字时隐藏取消按钮
            if(StringUtils.isEmptyOrNull(cancelText)){
                btnCancle.setVisibility(View.GONE);
                tvDivider.setVisibility(View.GONE);
            }
            btnCancle.setOnClickListener(new CancelClickListener(this));
        }
    }

    public void dismiss(){
        // dialog is null when show was never called or ran with a null activity.
        if(dialog!=null&&dismissable){
            //关闭对话框
            dialog.dismiss();
        }
    }

    public void setSubmitCallback(SubmitCallback submitCallback){
        this.submitCallback=submitCallback;
    }
    public void setCancelCallback(CancelCallback cancelCallback){
        this.cancelCallback=cancelCallback;
    }
}
