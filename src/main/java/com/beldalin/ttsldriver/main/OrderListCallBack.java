/*
 * Handles the response to one loadData request and writes the result straight into the fragment's
 * fields. The stored request type decides whether the shared orderList is cleared and whether the
 * adapter is rebuilt or only notified. A successful body is JSON with status s, optional totals
 * tCt and tPg kept in the fragment's static counters, and an array da parsed into MyWaybill rows.
 * The footer is then shown or hidden by comparing the row count with totalCount, while network
 * failures and JSON errors both switch the view to its no-data state.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallBack extends AjaxCallBack {
    private final MyWaybillFragment fragment;
    private final int requestType;

    OrderListCallBack(MyWaybillFragment ol, int requestType) {
        fragment = ol;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(Object obj) {
        // Casts the callback's result to String, so the HTTP library must deliver the body as
        // text.
        this.handleResponse((String) obj);
    }

    public void handleResponse(String rs) {
        int state;
        System.out.println("我的运单--->>" + rs);
        LogUtils.printOut(fragment.logTag, rs);
        // The pull-to-refresh indicator stops before parsing, whatever the outcome.
        fragment.listView.stopRefresh();
        // The spinner is hidden only for type 0, because only the first load shows it.
        if (requestType == 0)
            fragment.refreshLayout.setVisibility(View.GONE);

        try {
            JSONObject resultJSON = new JSONObject(rs);
            state = resultJSON.getInt("s");

            if (state == 1) {
                // When tCt is present, tPg must be present too, or getInt throws and the catch
                // block runs. When tCt is absent, totalCount becomes 0 and pageCount keeps its
                // previous value.
                if (resultJSON.has("tCt")) {
                    MyWaybillFragment.totalCount = resultJSON.getInt("tCt");

                    MyWaybillFragment.pageCount = resultJSON.getInt("tPg");
                } else{
                    MyWaybillFragment.totalCount = 0;

                }
                JSONArray orderArray = null;

                // A missing da, or a da that is an empty string, leaves orderArray null; the next
                // check then returns early.
                if ((!resultJSON.has("da"))
                        || "".equals(resultJSON.getString("da"))) {
                    fragment.showEmpty();
                    Toast.makeText(fragment.activity, "无数据!", Toast.LENGTH_LONG).show();
                } else {

                    orderArray = resultJSON.getJSONArray("da");
                }

                // A zero total, no array or an empty array ends here, before orderList, the
                // adapter or the footer are touched.
                if (MyWaybillFragment.totalCount == 0 || orderArray == null
                        || orderArray.length() == 0) {
                    fragment.showEmpty();
                    Toast.makeText(fragment.activity, "无数据!", Toast.LENGTH_LONG).show();
                    return;
                }

                fragment.haveDataLayout.setVisibility(View.VISIBLE);
                fragment.noDataImage.setVisibility(View.GONE);
                fragment.noDataText.setVisibility(View.GONE);
                // First load and refresh replace the contents of the list; type 2 appends to what
                // is already there.
                if (requestType == 1 || requestType == 0)
                    fragment.orderList.clear();
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject orderObj = orderArray.getJSONObject(i);
                    MyWaybill order = new MyWaybill();
                    // Every field is optional, and an absent key leaves the MyWaybill default in
                    // place.
                    if (orderObj.has("otp"))
                        order.setOrderType(orderObj.getInt("otp"));
                    if (orderObj.has("oId"))
                        order.setOrderId(orderObj.getString("oId"));
                    if (orderObj.has("oIdNo"))
                        order.setOrderNo(orderObj.getString("oIdNo"));
                    if (orderObj.has("staCount"))
                        order.setStopCount(orderObj.getInt("staCount"));
                    if (orderObj.has("Sta"))
                        order.setState(orderObj.getInt("Sta"));

                    if (orderObj.has("cNm"))
                        order.setCompanyName(orderObj.getString("cNm"));
                    if (orderObj.has("sTm"))
                        order.setStartTime(orderObj.getString("sTm"));

                    if (orderObj.has("vno"))
                        order.setVehicleNo(orderObj.getString("vno"));

                    if (orderObj.has("eTm"))
                        order.setEndTime(orderObj.getString("eTm"));

                    if (orderObj.has("fC"))
                        order.setFromCompany(orderObj.getString("fC"));

                    if (orderObj.has("tC"))
                        order.setToCompany(orderObj.getString("tC"));



                    fragment.orderList.add(order);
                }

                // The adapter is rebuilt on first load, when none exists, or when the list holds
                // only the page just parsed. For example, a refresh of 20 rows after clear gives
                // size 20 == 20, so it is rebuilt; a page-2 append of 20 onto 20 gives 40, so it
                // is only notified.
                if (requestType == 0 || fragment.adapter == null
                        || fragment.orderList.size() == orderArray.length()) {
                    fragment.adapter = new OrderListAdapter(fragment, fragment.activity, fragment.orderList);
                    fragment.listView.setAdapter(fragment.adapter);
                } else if (requestType == 1
                        || requestType == 2) {
                    fragment.adapter.notifyDataSetChanged();

                }

                // With a totalCount of 45, 40 loaded rows keep the footer shown, and 45 hides it
                // with a completion toast. A count above the total changes neither.
                int pageSize = fragment.adapter.getCount();
                if (pageSize == MyWaybillFragment.totalCount) {
                    fragment.hideFooter();
                    ToastUtils.show("数据全部加载完成", Toast.LENGTH_LONG);
                } else if (pageSize < MyWaybillFragment.totalCount)
                    fragment.showFooter();
            } else if (state != 6) {
                // Any status other than 1 and 6 removes the footer and shows the empty row; status
                // 6 leaves the view as it is.
                fragment.hideFooter();
                fragment.showEmpty();
            }

        } catch (JSONException e) {
            // Any JSONException, including a missing s, switches to the no-data image and text.
            e.printStackTrace();
            fragment.haveDataLayout.setVisibility(View.GONE);
            fragment.noDataImage.setVisibility(View.VISIBLE);
            fragment.noDataText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Unlike a success, a failure hides the spinner whatever the request type.
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment. haveDataLayout.setVisibility(View.GONE);
        fragment.noDataImage.setVisibility(View.VISIBLE);
        fragment.noDataText.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.activity, "网络异常,请检查网络连接或稍后再试",
                Toast.LENGTH_LONG).show();

    }
}
