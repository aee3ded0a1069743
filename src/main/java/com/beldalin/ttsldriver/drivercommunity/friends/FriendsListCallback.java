/*
 * Handles the friends-list response: the body is DES-decrypted with DesUtil, parsed as JSON and
 * routed on "s". For "1" it rebuilds activity.contentFriends with header rows and notifies
 * contentAdapter, or shows the no-data layout when "da" is empty. "0" toasts "m" and shows the
 * failure layout, and "2" passes "auth" to AuthDialogHelper. The loading dialog is dismissed on
 * every path, and a network failure also shows the failure layout.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.e6.hdcdes.DesUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class FriendsListCallback extends RequestCallBack<String> {

    private final FriendsActivity activity;
    private final Dialog dialog;

    FriendsListCallback(FriendsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = JSONObject.parseObject(DesUtil.decrypt(responseInfo.result));

            if ("1".equals(json.getString("s"))) {
                activity.hasDataLayout.setVisibility(View.VISIBLE);
                activity.loadingFailedLayout.setVisibility(View.GONE);

                // When "da" is null or empty, contentFriends keeps its old entries and only the
                // no-data layout is switched on.
                List<FriendsBean> lsbean = JSONArray.parseArray(json.getString("da"), FriendsBean.class);

                if (lsbean != null && lsbean.size() != 0) {
                    activity.dataLayout.setVisibility(View.VISIBLE);
                    activity.noDataLayout.setVisibility(View.GONE);
                    // Cleared only once new data has arrived, so a reload replaces the list rather
                    // than appending to it.
                    activity.contentFriends.clear();

                    // The installed header is always added first, even when no contact has isins
                    // "1".
                    FriendsBean bean = new FriendsBean();
                    bean.setIsLabel("1");
                    bean.setLabel("已安装" + AppHelper.getCompanyName(activity.appSession.getBrandType()));
                    activity.contentFriends.add(bean);

                    // Makes sure the not-installed header is inserted only once, just before the
                    // first "0" contact. Input keeps its order: isins 1,0,1,0 gives installed
                    // header, c1, not-installed header, c2, c3, c4.
                    boolean isFirst = true;

                    // Beans whose isins is neither "1" nor "0", including null, are left out of
                    // the list.
                    for (FriendsBean fbean : lsbean) {
                        if ("1".equals(fbean.getIsins())) {
                            activity.contentFriends.add(fbean);
                        } else if ("0".equals(fbean.getIsins())) {
                            if (isFirst) {
                                bean = new FriendsBean();
                                bean.setIsLabel("1");
                                bean.setLabel("未安装" + AppHelper.getCompanyName(activity.appSession.getBrandType()));
                                activity.contentFriends.add(bean);

                                isFirst = false;
                            }

                            activity.contentFriends.add(fbean);
                        }
                    }

                    activity.contentAdapter.notifyDataSetChanged();
                } else {
                    activity.dataLayout.setVisibility(View.GONE);
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(json.getString("s"))) {
                ToastUtils.show(json.getString("m"));
                activity.hasDataLayout.setVisibility(View.GONE);
                activity.loadingFailedLayout.setVisibility(View.VISIBLE);
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, json.getString("auth"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(R.string.server_error);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        activity.hasDataLayout.setVisibility(View.GONE);
        activity.loadingFailedLayout.setVisibility(View.VISIBLE);
    }

}
