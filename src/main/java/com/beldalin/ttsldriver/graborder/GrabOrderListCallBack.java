/*
 * Handles the reply to a grab-order list request for GrabOrderActivity. On status 1 it sets the
 * shared recordCount, starts the once-a-second countdown timer, turns each element of "da" into a
 * GrabOrderBean, then adds or removes the load-more footer by comparing the adapter's count with
 * recordCount. Failures and parse errors switch the screen to its no-data views.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.bean.GrabOrderBean;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GrabOrderListCallBack extends AjaxCallBack {

    final GrabOrderActivity activity;

    /**
     * Picks how results are merged: 0 and 1 clear grabList before adding, 2 appends; only 0 hides
     * lay_refresh and builds a new adapter.
     */
    final int loadMode;

    GrabOrderListCallBack(GrabOrderActivity activity, final int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(Object t) {
        String v = (String) t;
        handleResponse(v);
    }


    public void handleResponse(String t) {
        System.out.println("新运单--->>" + t);
        LogUtils.printOut(activity.TAG, t);
        // Stopped first, so the refresh indicator ends whatever the reply holds.
        activity.grab_listview.stopRefresh();                           // 数据加载完后停止刷新

        // 根据刷新mode修改布局样式
        if (loadMode == 0) {
            activity.lay_refresh.setVisibility(View.GONE);
        }
        try {
            JSONObject jo = new JSONObject(t);
            // getInt throws when s is missing, which falls to the catch and shows the no-data
            // views.
            int s = jo.getInt("s");
            if (s == 1) {
                if (jo.has("rdct")) {
                    // recordCount is a static field of GrabOrderActivity, shared by every
                    // instance; a reply without rdct sets it to 0, which leads to the no-data
                    // branch below.
                    GrabOrderActivity.recordCount = jo.getInt("rdct");
                } else {
                    GrabOrderActivity.recordCount = 0;
                }

                JSONArray ja = null;
                // For an empty-string da, ja stays null, so the check below also takes its no-data
                // branch.
                if (jo.has("da") && !"".equals(jo.getString("da"))) {
                    ja = jo.getJSONArray("da");
                } else {
                    activity.noDataShow();
                    Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
                }
                // Rows are built only when the server reports a non-zero total and sends at least
                // one item.
                if (GrabOrderActivity.recordCount != 0 && ja != null && ja.length() != 0) {
                    // 开始倒计时
                    activity.timerTask = new GrabListTimerTask(GrabOrderListCallBack.this);
                    // First tick after one second, then one every second.
                    activity.timer.schedule(activity.timerTask, 1000, 1000);

                    if (loadMode == 1 || loadMode == 0) {
                        // Modes 0 and 1 replace the list contents; mode 2 keeps them, so new rows
                        // append.
                        activity.grabList.clear();
                    }

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject j = ja.getJSONObject(i);
                        GrabOrderBean grabOrderBean = new GrabOrderBean();
                        // Each field is copied only when present, so absent keys leave the bean's
                        // defaults.
                        if (j.has("id"))
                            grabOrderBean.setId(j.getInt("id"));
                        if (j.has("fc"))
                            grabOrderBean.setFc(j.getString("fc"));
                        if (j.has("tc"))
                            grabOrderBean.setTc(j.getString("tc"));
                        if (j.has("gn"))
                            grabOrderBean.setGn(j.getString("gn"));
                        if (j.has("gw"))
                            grabOrderBean.setGw(j.getString("gw"));
                        if (j.has("vt"))
                            grabOrderBean.setVt(j.getString("vt"));
                        if (j.has("vl"))
                            grabOrderBean.setVl(j.getString("vl"));
                        if (j.has("dt"))
                            grabOrderBean.setDtm(j.getString("dt"));
                        if (j.has("cpna"))
                            grabOrderBean.setCpna(j.getString("cpna"));
                        if (j.has("rmk"))
                            grabOrderBean.setRmk(j.getString("rmk"));
                        if (j.has("n"))
                            grabOrderBean.setN(j.getString("n"));
                        if (j.has("lp"))
                            grabOrderBean.setLp(j.getString("lp"));
                        if (j.has("prc"))
                            grabOrderBean.setPrc(j.getString("prc"));
                        if (j.has("sendmoney"))
                            grabOrderBean.setSendmoney(j.getString("sendmoney"));
                        if (j.has("sendoilcard"))
                            grabOrderBean.setSendoilcard(j.getString("sendoilcard"));
                        if (j.has("topay"))
                            grabOrderBean.setTopay(j.getString("topay"));
                        if (j.has("receiptmoney"))
                            grabOrderBean.setReceiptmoney(j.getString("receiptmoney"));
                        // cdown is parsed only when present, non-empty and not the literal "null";
                        // otherwise the bean keeps its default.
                        if (j.has("cdown") && !"".equals(j.getString("cdown")) && !"null".equals(j.getString("cdown")))
                            grabOrderBean.setCdown(Long.valueOf(j.getString("cdown")));
                        if (j.has("isgrab"))
                            grabOrderBean.setIsgrab(j.getString("isgrab"));

                        activity.grabList.add(grabOrderBean);
                    }

                    if (loadMode == 0) {
                        // 创建新adapter然后setAdapter
                        activity.adapter = new GrabOrderListAdapter(activity, activity, activity.grabList);
                        activity.grab_listview.setAdapter(activity.adapter);
                    } else if (loadMode == 1 || loadMode == 2) {
                        // 原adapter通知数据变动
                        activity.adapter.notifyDataSetChanged();
                    }
                    // The count equals grabList size. With rdct 25, 20 rows keep the footer for
                    // another page and 25 rows remove it; a count above the total leaves the
                    // footer as it is.
                    int listViewCount = activity.adapter.getCount();
                    // 已加载的数据量与总数相等时，没有剩余数据
                    if (listViewCount == GrabOrderActivity.recordCount) {
                        activity.removeFoot(); // 将脚布局移除
                        ToastUtils.show("数据全部加载完成", Toast.LENGTH_LONG);
                    } else if (listViewCount < GrabOrderActivity.recordCount) {
                        activity.addFoot();
                    }
                } else {
                    activity.noDataShow();
                    Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
                }
            } else if (s != 6) {
                activity.removeFoot();
                activity.noDataShow();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.havedata_lay.setVisibility(View.GONE);
            activity.nodata_image.setVisibility(View.VISIBLE);
            activity.nodata_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Network failure resets both refresh indicators before showing the no-data views.
        activity.lay_refresh.setVisibility(View.GONE);
        activity.grab_listview.stopRefresh();
        activity.havedata_lay.setVisibility(View.GONE);
        activity.nodata_image.setVisibility(View.VISIBLE);
        activity.nodata_tv.setVisibility(View.VISIBLE);

        Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
    }

}
