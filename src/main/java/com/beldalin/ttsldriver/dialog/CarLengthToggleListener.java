/*
 * Click handler for the "other" button. It registers a one-shot layout listener on the length
 * label, swaps the button for the custom length input, focuses that input and posts a keyboard
 * request.
 */
package com.beldalin.ttsldriver.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

class CarLengthToggleListener implements View.OnClickListener {
    final CarModelDialog owner;
    final TextView view;

    CarLengthToggleListener(CarModelDialog carLengthDialog, TextView view) {
        owner = carLengthDialog;
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        // 布局完成后移除自身的布局监听
        owner.carLengthView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutRemover(this));

        // 自定义车长布局 显示
        owner.carLengthLayout.setVisibility(View.VISIBLE);
        // 其他 隐藏
        view.setVisibility(View.GONE);

        // 请求系统输入
        owner.carLengthInput.requestFocus();
        // Posting runs ShowKeyboardRunnable on a later pass of this thread's looper, after the
        // visibility change and the focus request above.
        new Handler().post(new ShowKeyboardRunnable(this));
    }
}
