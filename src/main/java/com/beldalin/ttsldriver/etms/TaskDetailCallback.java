/*
 * Fills TaskorderDetailActivity with the task detail returned by the server. onSuccess hands the
 * body to loadTaskDetail, which first dismisses the progress dialog. Only when "status" reads as
 * "1" does it copy each sender and receiver field that is present into both an activity field and
 * its TextView. A non-empty GoodsList becomes OrderGoods objects appended to activity.goodsList,
 * and a new GoodsListAdapter is then attached to acceptgoods_list. A JSONException stops parsing
 * at that point, leaves earlier fields and goods in place, and is printed; a network failure
 * dismisses the dialog and shows a long toast.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.OrderGoods;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskDetailCallback extends AjaxCallBack {
    /**
     * Target activity whose fields, views and goods list are filled.
     */
    final TaskorderDetailActivity activity;

    TaskDetailCallback(TaskorderDetailActivity taskorderdetailactivity)
    {
        super();
        activity = taskorderdetailactivity;
    }

    @Override
    public void onSuccess(Object t) {
        // The body must be a String; any other type throws ClassCastException.
        String str = (String)t;
        loadTaskDetail(str);
    }

    public void loadTaskDetail(String str) {
        activity.prodia.dismiss();
        LogUtils.printOut("TaskorderDetailActivity", str);
        JSONObject taskObject;
        try {
            taskObject = new JSONObject(str);
            if(taskObject.has("status")) {
                // getString also returns a numeric status as text, so both 1 and "1" pass. A
                // missing status or any other value leaves the screen unchanged.
                String returnstatus = taskObject.getString("status");
                if ("1".equals(returnstatus)) {
                    // Each key is optional, and a missing one leaves the matching field and
                    // TextView at their previous values; for example, a reply without SendPhone
                    // leaves sendman_phone untouched.
                    if(taskObject.has("SendName")) {
                        activity.sendName = taskObject.getString("SendName");
                        activity.sendman_name.setText(activity.sendName);
                    }

                    if(taskObject.has("CustomName")) {
                        activity.customName = taskObject.getString("CustomName");
                        activity.customer_name.setText(activity.customName);
                    }

                    if(taskObject.has("SendPhone")) {
                        activity.SendPhone = taskObject.getString("SendPhone");
                        activity.sendman_phone.setText(activity.SendPhone);
                    }

                    if(taskObject.has("SendAddr")) {
                        activity.SendAddr = taskObject.getString("SendAddr");
                        activity.send_address.setText(activity.SendAddr);
                    }

                    if(taskObject.has("RecName")) {
                        activity.RecName = taskObject.getString("RecName");
                        activity.getgoodsman_name.setText(activity.RecName);
                    }

                    if(taskObject.has("RecPhone")) {
                        activity.RecPhone = taskObject.getString("RecPhone");
                        activity.getgoodsman_phone.setText(activity.RecPhone);
                    }

                    if(taskObject.has("RecAddr")) {
                        activity.RecAddr = taskObject.getString("RecAddr");
                        activity.getgoods_address.setText(activity.RecAddr);
                    }

                    if(taskObject.has("GoodsList")) {
                        JSONArray mJSONArray = taskObject.getJSONArray("GoodsList");
                        // An empty array creates no adapter, so the list keeps whatever adapter it
                        // had before.
                        if (mJSONArray != null && mJSONArray.length() > 0) {
                            for(int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject goodsObj = mJSONArray.getJSONObject(i);
                                OrderGoods orderGoods = new OrderGoods();
                                // WaybillGoodsID is read as an int, so a non-numeric value throws
                                // and skips the rest of the loop and the adapter setup. Every
                                // other figure is kept in the string form that getString returns.
                                if(goodsObj.has("WaybillGoodsID")){
                                    orderGoods.setWaybillGoodsId(goodsObj.getInt("WaybillGoodsID"));
                                }
                                if(goodsObj.has("GoodName")){
                                    orderGoods.setGoodName(goodsObj.getString("GoodName"));
                                }
                                if(goodsObj.has("TotalWeight")){
                                    orderGoods.setTotalWeight(goodsObj.getString("TotalWeight"));
                                }
                                if(goodsObj.has("SignWeight")){
                                    orderGoods.setSignWeight(goodsObj.getString("SignWeight"));
                                }
                                if(goodsObj.has("DamageWeight")){
                                    orderGoods.setDamageWeight(goodsObj.getString("DamageWeight"));
                                }
                                if(goodsObj.has("DenyWeight")){
                                    orderGoods.setDenyWeight(goodsObj.getString("DenyWeight"));
                                }
                                if(goodsObj.has("EstimateWeight")){
                                    orderGoods.setEstimateWeight(goodsObj.getString("EstimateWeight"));//预计重量
                                }
                                if(goodsObj.has("TotalVolume")){
                                    orderGoods.setTotalVolume(goodsObj.getString("TotalVolume"));
                                }
                                if(goodsObj.has("SignVolume")){
                                    orderGoods.setSignVolume(goodsObj.getString("SignVolume"));
                                }
                                if(goodsObj.has("DamageVolume")){
                                    orderGoods.setDamageVolume(goodsObj.getString("DamageVolume"));
                                }
                                if(goodsObj.has("DenyVolume")){
                                    orderGoods.setDenyVolume(goodsObj.getString("DenyVolume"));
                                }
                                if(goodsObj.has("EstimateVolume")){
                                    orderGoods.setEstimateVolume(goodsObj.getString("EstimateVolume"));
                                }
                                if(goodsObj.has("TotalNumber")){
                                    orderGoods.setTotalNumber(goodsObj.getString("TotalNumber"));
                                }
                                if(goodsObj.has("SignNumber")){
                                    orderGoods.setSignNumber(goodsObj.getString("SignNumber"));
                                }
                                if(goodsObj.has("DamageNumber")){
                                    orderGoods.setDamageNumber(goodsObj.getString("DamageNumber"));
                                }
                                if(goodsObj.has("DenyNumber")){
                                    orderGoods.setDenyNumber(goodsObj.getString("DenyNumber"));
                                }
                                if(goodsObj.has("EstimateNumber")){
                                    orderGoods.setEstimateNumber(goodsObj.getString("EstimateNumber")); //预计件数
                                }
                                if(goodsObj.has("SignRemark")){
                                    orderGoods.setSignRemark(goodsObj.getString("SignRemark"));
                                }
                                // Items are added to the existing list without clearing it, so a
                                // second successful load places its items after the first load's
                                // items.
                                activity.goodsList.add(orderGoods);
                            }
                            // Created after the loop so it sees every parsed item; the adapter
                            // holds goodsList by reference.
                            activity.adapter = new GoodsListAdapter(activity,activity,activity.goodsList);
                            activity.acceptgoods_list.setAdapter(activity.adapter);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The error is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.prodia.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.network_anomalies), Toast.LENGTH_LONG).show();
    }
}
