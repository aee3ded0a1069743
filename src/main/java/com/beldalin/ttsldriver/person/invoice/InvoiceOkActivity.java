/*
 * Shows a confirmation screen titled "已提交" after an application has been submitted. The "type"
 * extra chooses the tip: "1" shows the invoice tip, "2" shows the gift layout, and any other value
 * or a missing extra shows neither. The back view closes the screen.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InvoiceOkActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.tv_back)
    private TextView backView;
    @ViewInject(R.id.tv_tips_invoice)
    private TextView tipsInvoice;
    @ViewInject(R.id.ll_tips_gift)
    private LinearLayout giftLayout;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_ok);

        // Must follow setContentView so the annotated fields resolve to views in this layout;
        // until then they are null.
        ViewUtils.inject(this);
        title.setText("已提交");

        backView.setOnClickListener(this);

        type = getIntent().getStringExtra("type");
        // Comparing with the literal first means a null extra falls through both branches without
        // throwing.
        if ("1".equals(type)) {
            tipsInvoice.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            giftLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
