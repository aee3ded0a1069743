/*
 * Parses one page of the message-list reply into MyMessageActivity's shared list, adapter and list
 * view. The "s" field picks the path: "1" fills the list, "0" shows an error placeholder or a
 * toast, "2" passes the "auth" value to AuthDialogHelper, and anything else toasts "m". Page 1
 * resets the list and adapter, and later pages append to them.
 */
package com.beldalin.ttsldriver.main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 加载消息回调
 */
class MessageLoadCallBack extends AjaxCallBack {

    final MyMessageActivity activity;

    MessageLoadCallBack(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            if (json.containsKey("s") && "1".equals(json.getString("s"))) {
                // A missing or non-numeric count throws, and the catch swallows it, so the list
                // stays as it was and the refresh is still stopped.
                activity.totalCount = Integer.parseInt(json.getString("rdct"));// 总条数rdct
                if (activity.totalCount == 0 || StringUtils.isEmptyOrNull(json.getString("da"))) {// 没有数据显示
                    activity.lv_list.setDividerHeight(0);
                    activity.lv_list.setAdapter(new NoDataAdapter(activity.mContext, "暂无消息", R.mipmap.nomessage, null));
                } else {
                    // On page 1 a new adapter wraps the cleared list, so a refresh replaces the
                    // old rows; later pages reuse the myAdapter set earlier.
                    if (activity.currentPage == 1) {
                        activity.list.clear();
                        activity.myAdapter = new MessageAdapter(activity, activity.mContext, activity.list, R.layout.activity_my_message_item);
                        activity.lv_list.setAdapter(activity.myAdapter);
                    }
                    JSONArray array = JSON.parseArray(json.getString("da"));
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        for (String o : jsonObject.keySet()) {
                            map.put(o, jsonObject.getString(o));
                        }
                        activity.list.add(map);
                    }
                    // Restores the 1 dp divider that the empty and error placeholders set to 0.
                    activity.lv_list.setDividerHeight(AppHelper.dpToPx(activity.mContext, 1.0F));
                    activity.myAdapter.notifyDataSetChanged();
                }
            } else if ("0".equals(json.getString("s"))) {// 服务器返回错误
                // The placeholder replaces the list only when nothing has been shown yet. With
                // rows already on screen the error is only toasted, so those rows stay visible.
                if (activity.myAdapter == null || activity.list.isEmpty()) {
                    activity.lv_list.setDividerHeight(0);
                    activity.lv_list.setAdapter(new NoDataAdapter(activity.mContext, json.getString("m"), R.mipmap.wifi, new MessageRetryListener(this)));
                } else {
                    ToastUtils.show(json.getString("m"));
                }
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome, including parse failures, so the footer and the refresh
            // spinner are cleared either way.
            activity.removeFoot();
            activity.lv_list.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Network failure does the same cleanup; existing rows are kept and only an empty list
        // gets the retry placeholder.
        activity.lv_list.stopRefresh();
        activity.removeFoot();
        if (activity.myAdapter == null || activity.list.isEmpty()) {
            activity.lv_list.setDividerHeight(0);
            activity.lv_list.setAdapter(new NoDataAdapter(activity.mContext, R.string.server_error, R.mipmap.wifi, new MessageErrorRetryListener(this)));
        }
    }
}
