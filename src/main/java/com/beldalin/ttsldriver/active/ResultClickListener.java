/*
 * The confirm-button handler for the draw result panel. For rs "1" or "2" it passes the reply's
 * "prizesna" field to the activity's showTime before hiding the panel; for any other state it only
 * hides the panel. The state and reply are captured when DrawCallBack builds it.
 */
package com.beldalin.ttsldriver.active;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class ResultClickListener implements View.OnClickListener {
    final String resultState;
    final JSONObject resultJson;
    final DrawCallBack owner;

    ResultClickListener(DrawCallBack owner, String resultState, JSONObject resultJson) {
        this.owner = owner;
        this.resultState = resultState;
        this.resultJson = resultJson;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(resultState) || "2".equals(resultState)) {
            owner.activity.showTime(resultJson.getString("prizesna"));
        }
        owner.activity.rl_result.setVisibility(View.GONE);
    }
}
