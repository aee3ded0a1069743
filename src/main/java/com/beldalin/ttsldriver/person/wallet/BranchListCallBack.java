/*
 * Handles the reply to a branch-name request for the choose-branch screen. The JSON reply changes
 * the views only when RespCode equals the success code and BranchList is present. An empty
 * BranchList string or an empty array shows the no-data text. Otherwise each entry's BranchName is
 * appended to the activity's chooseList and a new BranchNameAdapter is set on the list. Any other
 * reply leaves the views as they were. The progress dialog is dismissed on success and on network
 * failure, and network failure also shows a toast.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分支名列表结果处理
 */
class BranchListCallBack extends AjaxCallBack {
    final ChooseBranchBankListActivity activity;
    
    BranchListCallBack(ChooseBranchBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String content = (String) data;
        showBranches(content);
    }

    /**
     * Public so the parsing can be driven with a raw response string; dismissing prodia first
     * closes the dialog on every path, including a missing RespCode or a non-success code.
     */
    public void showBranches(String data) {
        activity.prodia.dismiss();
        LogUtils.printOut("data:", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // 判断RespCode是否存在
            if (jsonObject.has("RespCode")) {
                if (HdbErrorCode.SUCCESS.val().equals(jsonObject.getString("RespCode"))) {
                    // 成功了，判断BranchList是否存在
                    if (jsonObject.has("BranchList")) {
                        String branch = jsonObject.getString("BranchList");
                        if ("".equals(branch)) {// 没有数据
                            activity.no_data_tv.setVisibility(View.VISIBLE);
                            activity.choosebranch_list.setVisibility(View.GONE);
                        } else {// 有数据
                            // BranchList arrives as a string holding a JSON array; a malformed
                            // value throws JSONException, which is only printed.
                            JSONArray jsonArray = new JSONArray(branch);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                activity.no_data_tv.setVisibility(View.GONE);
                                activity.choosebranch_list.setVisibility(View.VISIBLE);
                                // 有分支可选
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objectjson = jsonArray.getJSONObject(i);
                                    // An entry without BranchName adds an empty string, so one
                                    // name is added for every array element.
                                    String brinchbanks = "";
                                    if (objectjson.has("BranchName")) {
                                        brinchbanks = objectjson.getString("BranchName");
                                    }
                                    activity.chooseList.add(brinchbanks);
                                }
                                // The adapter gets chooseList itself, so its rows come straight
                                // from that list.
                                activity.adapter = new BranchNameAdapter(activity, activity, activity.chooseList);
                                activity.choosebranch_list.setAdapter(activity.adapter);
                            } else {// 没有可选分支
                                activity.no_data_tv.setVisibility(View.VISIBLE);
                                activity.choosebranch_list.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            activity.prodia.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.prodia.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.network_anomalies), Toast.LENGTH_LONG).show();
    }
    
}
