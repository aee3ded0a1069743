/*
 * Parses the JSON reply of an event-list request into TransportEvent objects in
 * UpdateListActivity's updateList, then binds or refreshes the list adapter and shows or hides the
 * load-more footer. The loadMode given at construction steers this: modes 0 and 1 clear the list
 * before adding, mode 2 appends, and mode 0 installs a new adapter whenever rows arrive.
 * recordCount and pageCount are written to static fields of UpdateListActivity, so every instance
 * shares them. Network failures stop the refresh indicator and show a toast.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.TransportEvent;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventListCallback extends AjaxCallBack {
    final UpdateListActivity activity;
    final int loadMode;

    EventListCallback(UpdateListActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(Object t) {
        // The reply must be a String; any other type makes this cast throw ClassCastException.
        handleResponse((String) t);
    }

    public void handleResponse(String t) {
        LogUtils.printOut(activity.TAG, t);
        // The refresh indicator is stopped before parsing, so it ends even when the JSON is
        // malformed or the status reports an error.
        activity.update_listview.stopRefresh();
        JSONObject json;
        int resultStatus = 0;

        // Only mode 0 hides lay_refresh here; the other modes leave it as it is.
        if (loadMode == 0)
            activity.lay_refresh.setVisibility(View.GONE);

        try {
            json = new JSONObject((String) t);
            resultStatus = json.getInt("status");
            if (resultStatus == 1) {// 返回状态正确

                // 总记录数
                UpdateListActivity.recordCount = json.getInt("recordcount");
                // 总页数
                UpdateListActivity.pageCount = json.getInt("pagecount");

                activity.tv_event_count.setText("共上报" + UpdateListActivity.recordCount + "条");

                JSONArray arr = null;
                if (json.has("EventArr"))
                    arr = json.getJSONArray("EventArr");

                // Rows are handled only when the total is non-zero and EventArr is present and
                // non-empty; otherwise the empty view is shown and the existing rows are left
                // untouched.
                if (UpdateListActivity.recordCount != 0 && arr != null && arr.length() != 0) {

                    // Modes 0 and 1 replace the current rows; mode 2 keeps them and appends the
                    // new page.
                    if (loadMode == 1 || loadMode == 0) {
                        activity.updateList.clear();
                    }

                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject objectItem = arr.getJSONObject(i);
                        TransportEvent eventInfo = new TransportEvent();

                        // Each field is copied only when its key exists, so a missing key leaves
                        // the TransportEvent's default value.
                        if (objectItem.has("EfirstType"))
                            eventInfo.setFirstType(objectItem.getString("EfirstType"));
                        if (objectItem.has("EsecondType"))
                            eventInfo.setSecondType(objectItem.getString("EsecondType"));
                        if (objectItem.has("Elat"))
                            eventInfo.setLat(objectItem.getString("Elat"));
                        if (objectItem.has("Elon"))
                            eventInfo.setLon(objectItem.getString("Elon"));
                        if (objectItem.has("Eposition"))
                            eventInfo.setPosition(objectItem.getString("Eposition"));
                        if (objectItem.has("Eremark"))
                            eventInfo.setRemark(objectItem.getString("Eremark"));
                        if (objectItem.has("Esimg"))
                            eventInfo.setSmallImages(objectItem.getString("Esimg"));
                        if (objectItem.has("Ebimg"))
                            eventInfo.setBigImages(objectItem.getString("Ebimg"));
                        if (objectItem.has("Etype"))
                            eventInfo.setType(objectItem.getInt("Etype"));// 1位置,2图片,3语音,4视频
                        if (objectItem.has("Etime"))
                            eventInfo.setTime(objectItem.getString("Etime"));

                        if (objectItem.has("SN"))
                            eventInfo.setSequence(objectItem.getInt("SN"));// 序号

                        if (objectItem.has("WaybillNO"))
                            eventInfo.setWaybillNo(objectItem.getString("WaybillNO"));// 订单号

                        if (objectItem.has("GoodsName"))
                            eventInfo.setGoodsName(objectItem.getString("GoodsName"));// 货物名称

                        if (objectItem.has("EventID"))
                            eventInfo.setEventId(objectItem.getInt("EventID"));// 事件ID

                        activity.updateList.add(eventInfo);
                    }
                    if (loadMode == 0) {
                        activity.adapter = new UpdateListAdapter(activity, activity, activity.updateList);
                        activity.update_listview.setAdapter(activity.adapter);
                    } else if (loadMode == 1 || loadMode == 2) {
                        // If the list holds exactly one row after adding, a fresh adapter is set;
                        // otherwise the existing adapter is notified. For example, a refresh that
                        // returns a single row rebuilds the adapter.
                        if (activity.updateList.size() == 1) {
                            activity.adapter = new UpdateListAdapter(activity, activity, activity.updateList);
                            activity.update_listview.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }

                    // Completeness is judged by comparing the rows held with the server total.
                    // With recordCount 25 and 20 rows the footer is added; at 25 rows it is
                    // removed and a toast is shown. A count above the total changes neither.
                    int Visible_item_count = activity.adapter.getCount();
                    if (Visible_item_count == UpdateListActivity.recordCount) {// 数据全部加载完成
                        activity.removeFoot();
                        ToastUtils.show("数据全部加载完成", Toast.LENGTH_LONG);
                    } else if (Visible_item_count < UpdateListActivity.recordCount) {// 可加载更多
                        activity.addFoot();
                    }
                } else {
                    activity.noDataShow();
                    Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();

                }
            } else if (resultStatus != 6) {
                activity.removeFoot();
                activity.noDataShow();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.lay_refresh.setVisibility(View.GONE);
        activity.update_listview.stopRefresh();
        Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
    }

}
