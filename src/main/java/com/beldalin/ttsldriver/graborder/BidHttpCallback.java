/*
 * Receives the server reply to a bid post and closes the activity's loading dialog on both success
 * and failure. When status s is "1", it also closes the price dialog and reloads the list through
 * the activity. Any other status shows the reply's m message as a toast.
 */
package com.beldalin.ttsldriver.graborder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class BidHttpCallback extends AjaxCallBack {

    final BidSubmitListener dialogListener;

    BidHttpCallback(BidSubmitListener dialogListener){
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(Object t) {
        // The body arrives as Object and is cast to String, so a non-string result throws before
        // handleResponse runs.
        String result = (String) t;
        handleResponse(result);
    }

    public void handleResponse(String response){

        dialogListener.clickListener.adapter.mainActivity.prodia.dismiss();
        LogUtils.printOut("报价--->>", response);
        try {
            JSONObject jo = JSON.parseObject(response);
            if (jo.containsKey("s") && "1".equals(jo.getString("s"))) {
                dialogListener.priceDialog.dismiss();
                // 再次进行一次，加载数据
                dialogListener.clickListener.adapter.mainActivity.onRefresh();
            } else if ("0".equals(jo.getString("s"))) {
                ToastUtils.show(jo.getString("m"));
            } else if ("2".equals(jo.getString("s"))) {
                ToastUtils.show(jo.getString("m"));
            } else {
                ToastUtils.show(jo.getString("m"));
            }

        } catch (Exception e) {
            // Malformed JSON, or a null parse result that makes containsKey throw, lands here and
            // shows the generic data-error toast while the price dialog stays open.
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        dialogListener.clickListener.adapter.mainActivity.prodia.dismiss();
    }
}
