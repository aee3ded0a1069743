/*
 * Parses one page of the red-envelope record response and pushes the result into RedEvnActivity's
 * list. Page 1 or lower builds a fresh RedBagAdapter from the parsed items, while later pages
 * append to the existing adapter; empty data swaps in a NoDataAdapter. The finally block resets
 * the refresh indicator and footer. On network failure a server-error placeholder is shown whose
 * retry restarts the pull-to-refresh through RedBagRetryListener.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RedBagRecordCallBack extends AjaxCallBack {
    final RedEvnActivity activity;
    /**
     * The page number this request fetched, captured at construction. It decides whether parsed
     * items replace the list or extend it.
     */
    final int page;

    RedBagRecordCallBack(RedEvnActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void handleResponse(String msg) {
        super.onSuccess(msg);

        try {
            JSONObject object = new JSONObject(msg);
            // A status field "s" of "1" means success. A missing field defaults to "0" and is
            // treated as failure, with the server message "m" shown as a toast.
            if ("1".equals(object.optString("s", "0"))) {
                String rbl = object.optString("rbl", "0");
                String tCt = object.optString("tCt");
                object.optString("tPc");
                // tCt must be a decimal integer string. Any other value, including the empty
                // default, makes Integer.valueOf throw NumberFormatException, which the
                // JSONException catch does not handle, though the finally block still runs.
                activity.totalCount = Integer.valueOf(tCt);
                activity.redPckAmtTv.setText("￥" + rbl);
                List<RedBagItem> list = new ArrayList<RedBagItem>();
                // getString throws JSONException when "da" is absent, which leads to the catch
                // block and the data-error placeholder.
                String payData = object.getString("da");
                if (!StringUtils.isEmptyOrNull(payData)) {
                    JSONArray array = new JSONArray(payData);
                    int arrLen = array.length();
                    // An empty array replaces the list adapter with the no-data placeholder
                    // whatever the page number.
                    if (arrLen == 0) {
                        activity.detailList.setAdapter(new NoDataAdapter(activity.activity, "多参与司机乐园活动就能得红包", R.mipmap.no_red_bag, null));
                    } else {
                        for (int i = 0; i < arrLen; i++) {
                            // Every field is read with getString, so a single record missing any
                            // key sends the whole page to the catch block.
                            JSONObject jsonObject = array.getJSONObject(i);
                            String type = jsonObject.getString("tp");
                            String itemName = jsonObject.getString("tpNm");
                            String time = jsonObject.getString("tm");
                            String amount = jsonObject.getString("amt");
                            String rank = jsonObject.getString("rk");
                            String status = jsonObject.getString("stat");
                            RedBagItem item = new RedBagItem(activity);
                            item.setType(type);
                            item.setAmount(amount);
                            item.setRank(rank);
                            item.setTime(time);
                            item.setItemName(itemName);
                            item.setStatus(status);
                            // From page 2 on, items go straight into the existing adapter's list.
                            // This assumes an earlier page-1 response already created
                            // activity.adapter.
                            if (page > 1) {
                                activity.adapter.addItem(item);
                            } else {
                                list.add(item);
                            }
                        }
                        if (page <= 1) {
                            activity.adapter = new RedBagAdapter(activity, activity.activity, list);
                            activity.detailList.setAdapter(activity.adapter);
                        }
                    }
                } else {
                    activity.detailList.setAdapter(new NoDataAdapter(activity.activity, "多参与司机乐园活动就能得红包", R.mipmap.no_red_bag, null));
                }
                // Needed for the append path because addItem does not notify the list view.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(object.optString("m", "红包记录获取失败"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.detailList.setAdapter(new NoDataAdapter(activity.activity, R.string.data_error, R.mipmap.no_red_bag, null));
        } finally {
            activity.detailList.stopRefresh();
            activity.removeFooter();
        }
        // The loading dialog is closed after the try statement, so this is reached only when no
        // unchecked exception escaped it.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object msg) {
        handleResponse((String) msg);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.detailList.stopRefresh();
        activity.removeFooter();
        super.onFailure(t, strMsg);
        // On network failure the list shows a server-error placeholder that replaces any records
        // already displayed. Its retry action starts a new refresh.
        activity.detailList.setAdapter(new NoDataAdapter(activity.activity, R.string.server_error, R.mipmap.loading_failed,
                new RedBagRetryListener(this)));
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
