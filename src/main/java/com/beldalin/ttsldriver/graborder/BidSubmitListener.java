/*
 * Runs when the price dialog's submit button is pressed. It rejects an empty price, then posts the
 * bid for the clicked order to the activity's qiangdanUrl while a loading dialog is shown, and
 * leaves the reply to BidHttpCallback.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.dialog.PriceDialog;
import com.beldalin.ttsldriver.dialog.PriceSubmitCallback;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class BidSubmitListener implements PriceSubmitCallback {

    final BidClickListener clickListener;

    final PriceDialog priceDialog;

    BidSubmitListener(BidClickListener clickListener, PriceDialog priceDialog){
        this.clickListener = clickListener;

        this.priceDialog = priceDialog;
    }

    @Override
    public void onSubmit() {

        String number = priceDialog.getPriceInput().getText().toString();
        // Besides the empty string, the literal text "null" is rejected, so no request is sent
        // without a real entry.
        if (number == null || "".equals(number) || "null".equals(number)) {
            ToastUtils.show("价格不能为空！");
            return;
        }
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(15000);
        AjaxParams params = RequestParamsFactory.createParams(clickListener.adapter.mainActivity.mContext);
        params.put("tp", "1");
        params.put("bNo", (String) clickListener.order.get("id"));
        params.put("prc", priceDialog.getPriceInput().getText().toString());
        // The loading dialog is stored in the activity's prodia field because BidHttpCallback
        // dismisses it from there, so it must be assigned before the post starts.
        clickListener.adapter.mainActivity.prodia = DialogUtils.createLoadingDialog(clickListener.adapter.mainActivity, "正在提交数据，请稍后...", true);
        clickListener.adapter.mainActivity.prodia.show();
        fh.post(clickListener.adapter.mainActivity.qiangdanUrl, params, new BidHttpCallback(this));
    }
}
