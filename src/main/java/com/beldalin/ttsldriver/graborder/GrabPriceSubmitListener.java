/*
 * Submit handler of the price dialog. It checks the entered price and builds the request
 * parameters with the order id from the detail activity's map. It then shows a loading dialog
 * stored in the activity's prodia and posts the quote to qiangdanUrl; GrabPriceResultCallBack
 * handles the reply.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.dialog.PriceDialog;
import com.beldalin.ttsldriver.dialog.PriceSubmitCallback;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class GrabPriceSubmitListener implements PriceSubmitCallback {

    final DetailGrabClickListener clickListener;
    final PriceDialog dialog;

    GrabPriceSubmitListener(DetailGrabClickListener clickListener, PriceDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit() {
        String d = dialog.getPriceInput().getText().toString();
        // Only an empty entry or the literal text "null" is rejected; any other text is sent as
        // is.
        if (d == null || "".equals(d) || "null".equals(d)) {
            ToastUtils.show("价格不能为空！");
            return;
        }
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(15 * 1000);    // 设置请求超时为15秒
        // 设置请求参数包含后台验证，业务数据
        AjaxParams params = RequestParamsFactory.createParams(clickListener.activity);
        params.put("tp", "1"); // 报价信息类型
        params.put("bNo", clickListener.activity.map.get("id")); // 运单号
        params.put("prc", dialog.getPriceInput().getText().toString()); // 价格
        // prodia is replaced here, and the result callback dismisses whatever prodia holds when
        // the reply arrives.
        clickListener.activity.prodia = DialogUtils.createLoadingDialog(clickListener.activity, "正在提交数据，请稍后...", true);
        clickListener.activity.prodia.show();
        fh.post(clickListener.activity.qiangdanUrl, params, new GrabPriceResultCallBack(this));
    }
}
