/*
 * Handles the bill list reply for MyBillListActivity. On status "s" "1" it caches the raw JSON,
 * stores the page count, fills the two summary texts and replaces the list contents. Status "0"
 * toasts the server message if there is one, and "2" hands off to AuthDialogHelper. Each success
 * or failure path ends with listView.stopRefresh().
 */
package com.beldalin.ttsldriver.person;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.MyBillBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class BillListCallBack extends AjaxCallBack {
    final MyBillListActivity activity;
    BillListCallBack(MyBillListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        parseBillList((String) paramObject);
    }

    public void parseBillList(String billData) {
        try {
            JSONObject jsonObj = JSONObject.parseObject(billData);
            if ("1".equals(jsonObj.getString("s"))) {
                // The raw string is written to the "myBillList" cache file before any field is
                // read, so it is saved even if parsing below fails.
                FileUtils.writeFile(activity.activity, "myBillList", billData);
                // "tPg" must be an integer string. Any other value throws into the catch block,
                // which shows data_error.
                activity.totalPages = Integer.parseInt(jsonObj.getString("tPg"));
                // For example, tCt 10 and fCt 7 give "共10笔，完成7笔" (10 bills in total, 7 completed).
                activity.tvBillNum.setText("共" + jsonObj.getString("tCt") + "笔，完成" + jsonObj.getString("fCt")
                        + "笔");
                activity.tvBillMoney.setText("赚了" + jsonObj.getString("icm") + "元");
                List<MyBillBean> result = JSONArray.parseArray(jsonObj.getString("da"), MyBillBean.class);
                // An empty or missing "da" swaps in NoDataAdapter but leaves the bills list as it
                // was.
                if (result == null || result.size() == 0) {
                    activity.listView.setAdapter(new NoDataAdapter(activity.activity, "暂无运单", R.mipmap.no_my_bill, null));
                } else {
                    // The list is replaced rather than appended, so each successful load shows
                    // only the rows from this reply.
                    activity.bills.clear();
                    activity.bills.addAll(result);
                    activity.listView.setAdapter(activity.adapter);
                }
            } else if ("0".equals(jsonObj.getString("s"))) {
                if (!TextUtils.isEmpty(jsonObj.getString("m"))) {
                    ToastUtils.show(jsonObj.getString("m"));
                }
            } else if ("2".equals(jsonObj.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, jsonObj.getString("auth"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
        } finally {
            activity.listView.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        activity.listView.stopRefresh();
    }
}
