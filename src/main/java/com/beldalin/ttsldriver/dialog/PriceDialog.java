/*
 * Shows a quote dialog with a fixed title, a price input and name and type labels. It is built on
 * show like MessageDialog and sized to four fifths of the screen width. The button listeners close
 * the dialog, then run the optional submit or cancel callback. The caller reads the entered price
 * through getPriceInput.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;

/**
 * 封装自定义运输报价框显示
 */
public class PriceDialog {
    Dialog dialog;

    //是否支持点击返回键或Dialog外空白区域取消操作。true:可以取消
    private Boolean cancelable=true;
    //是否可以点击关闭。true:可以关闭
    private Boolean dismissable=true;

    /**
     * Assigned in show; null before show runs, or when the activity is null.
     */
    private EditText priceInput;

    private Activity activity;
    private String submitText;
    private String cancelText;
    private String name;
    private String type;
    //提交按钮监听器
    PriceSubmitCallback submitCallback;
    //取消按钮监听器
    PriceCancelCallback cancelCallback;

    /**
     * The submit label is fixed, while the cancel label comes from resources, so the cancel button
     * shows unless that resource is empty.
     */
    public PriceDialog(Activity activity, String name, String type){
        this.activity=activity;
        this.submitText="确认报价";
        this.cancelText=activity.getResources().getString(R.string.str_btn_cancle);
        this.name=name;
        this.type=type;
    }


    /**
     * 显示报价框
     */
    public void show(){
        if(activity!=null) {
            View root = activity.getLayoutInflater().inflate(R.layout.grabbaojiadialog, null);
            dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            dialog.show();
            FrameLayout frameDialog = (FrameLayout) root.findViewById(R.id.framedialog);
            // Width example: a 720-pixel-wide screen gives 720 * 4 / 5 = 576 pixels for the frame.
            frameDialog.setLayoutParams(new FrameLayout.LayoutParams(AppHelper.getScreenWidth(activity) * 4 / 5,
                    FrameLayout.LayoutParams.FILL_PARENT));

            priceInput=(EditText)root.findViewById(R.id.et_price);

            // 对话框标题
            TextView tvHeader = (TextView) root.findViewById(R.id.tv_header);
            tvHeader.setText("运输报价");
            // 对话框信息
            TextView tvName = (TextView) root.findViewById(R.id.tv_name);
            tvName.setText(name);
            // The tvName variable is reused for the type label.
            tvName=(TextView)root.findViewById(R.id.tv_type);
            tvName.setText(type);
            // 确定按钮
            Button btnSubmit = (Button) root.findViewById(R.id.btn_submit);
            btnSubmit.setText(submitText);
            btnSubmit.setOnClickListener(new PriceDialogSubmitListener(this));
            // 取消按钮
            Button btnCancle = (Button) root.findViewById(R.id.btn_cancle);
            TextView tvDivider = (TextView) root.findViewById(R.id.tv_divider);
            btnCancle.setText(cancelText);
            //没有取消按钮文字时隐藏取消按钮
            if(StringUtils.isEmptyOrNull(cancelText)){
                btnCancle.setVisibility(View.GONE);
                tvDivider.setVisibility(View.GONE);
            }
            btnCancle.setOnClickListener(new PriceDialogCancelListener(this));
        }
    }

    public void dismiss(){
        // Neither flag has a setter, so this closes whenever show has built a dialog.
        if(dialog!=null&&dismissable){
            //关闭对话框
            dialog.dismiss();
        }
    }

    /**
     * Returns the input from the latest show; its text stays readable after the dialog closes
     * because the view object is kept.
     */
    public EditText getPriceInput() {
        return priceInput;
    }

    /**
     * Only the submit callback has a setter; cancelCallback is package-visible and can be assigned
     * directly.
     */
    public void setSubmitCallback(PriceSubmitCallback submitCallback){
        this.submitCallback=submitCallback;
    }
}
