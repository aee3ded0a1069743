/*
 * Parses one page of account transaction records for AccountBlanceActivity's refreshable list. A
 * loadType of 1 is a fresh load that replaces the list or shows an empty-state adapter; any other
 * value appends the page to the existing adapter. Each success also stores PageCount in totalPages
 * and the server's CurrentTime in lastRequestTime. Every outcome ends by closing the loading
 * dialog, stopping the refresh and hiding the footer.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.AccInfoBean;
import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.DateUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class TransactionListCallback extends AjaxCallBack {

    final AccountBlanceActivity activity;
    /**
     * 1 means a first or refreshing load, and any other value means loading more.
     */
    private final int loadType;

    TransactionListCallback(AccountBlanceActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(Object r) {
        parseFlowList((String) r);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.accountListView
                .setAdapter(new NoDataAdapter(activity, R.string.server_error,
                        R.mipmap.loading_failed,new RefreshListener(this)));
        activity.accountListView.stopRefresh();
        activity.hideFooter();
    }


    public void parseFlowList(String json){

        try {
            JSONObject json_obj = JSONObject.parseObject(json);
            String respCode = json_obj.getString("RespCode");


            // A non-success RespCode leaves the list as it is; only the finally block runs.
            if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
                LogUtils.printOut("mytag", json);
                String flowListStr = json_obj.getString("FlowList");
                List<AccInfoBean> accList=JSONArray.parseArray(flowListStr, AccInfoBean.class);
                // PageCount and CurrentTime are required: a missing or non-numeric PageCount
                // throws, and the list is replaced by the empty-state view even when loading more.
                activity.totalPages = Integer.parseInt(json_obj.getString("PageCount"));
                activity.lastRequestTime = DateUtils.parseDateTimeMillis(json_obj.getString("CurrentTime"));

                if(loadType == 1){
                    if(accList != null && accList.size() != 0){
                        activity.accountListView
                                .setAdapter(activity.adapter);
                        activity.adapter.clear();
                        activity.adapter.addItems(accList);
                    }else{
                        activity.accountListView
                                .setAdapter(new NoDataAdapter(activity,
                                        "暂无账户交易记录!", R.mipmap.no_acc_balance,null));
                    }
                }else{
                    // The list view's adapter is not reset here, so appended rows show only if a
                    // fresh load already installed activity.adapter.
                    activity.adapter.addItems(accList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.accountListView.setAdapter(new NoDataAdapter(activity, "暂无账户交易记录!", R.mipmap.no_acc_balance,null));
        } finally{
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.accountListView.stopRefresh();
            activity.hideFooter();
        }
    }

}
