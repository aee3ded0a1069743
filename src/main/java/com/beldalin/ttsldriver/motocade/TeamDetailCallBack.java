/*
 * Fills TeamDetailActivity from the company detail response. The "da" object supplies the average
 * score, contact phone and name, follow state, several counts, company name, city, description and
 * tags. Its follow state sets the same status values that FollowCallBack toggles, "1" for not
 * followed and "3" for followed. Server status "2" goes to the auth dialogs, other statuses show
 * the server message, and the progress dialog is dismissed after a parsed response and after a
 * network failure alike.
 */
package com.beldalin.ttsldriver.motocade;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class TeamDetailCallBack extends AjaxCallBack {
    final TeamDetailActivity activity;

    @Override
    public void onSuccess(Object msg) {
        parseTeamDetail((String) msg);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtils.show(R.string.server_error);
        activity.dialog.dismiss();
    }

    public void parseTeamDetail(String s) {
        super.onSuccess(s);
        LogUtils.logContextInfo(activity.mContext, "企业详情:" + s);
        try {
            JSONObject responseJson = JSON.parseObject(s);
            if ("1".equals(responseJson.getString("s"))) {
                // An empty "da" returns early; the finally block still dismisses the dialog.
                if (StringUtils.isEmptyOrNull(responseJson.getString("da")))
                    return;
                JSONObject teamJson = responseJson.getJSONObject("da");

                //企业平均评分
                activity.companyAvgScore = teamJson.getString("cpASc");
                activity.conPhone = teamJson.getString("ph");
                activity.concater = teamJson.getString("ctNa");

                //1：已关注   0:未关注
                activity.lay_team_btns.setVisibility(View.VISIBLE);
                // A "Sta" value other than "1" or "0" leaves the status and buttons unchanged,
                // although the button row is already visible.
                if ("1".equals(teamJson.getString("Sta"))) {
                    //已关注
                    activity.status = "3";
                    activity.btn_center.setText("取消关注");
                    activity.btn_right.setEnabled(true);
                } else if ("0".equals(teamJson.getString("Sta"))) {
                    //未关注
                    activity.status = "1";
                    activity.btn_center.setText("关注");
                    activity.btn_right.setEnabled(false);
                }
                activity.tvCoopCount.setText(teamJson.getIntValue("cpCt") +"次");
                activity.tvCount.setText(teamJson.getIntValue("fCt")+"次");
                activity.tvTeamSize.setText(""+teamJson.getIntValue("vtC"));
                // A whole-number score such as "4.0" is shown as "4分".
                activity.tvScore.setText(activity.companyAvgScore.replace(".0","")+"分");
                activity.tvCompany.setText(teamJson.getString("cpy"));
                activity.tvCompanyCity.setText(teamJson.getString("cCty"));
                activity.tvTeamDesc.setText(teamJson.getString("tIntr"));

                // The rating bar falls back to 0 when the score text can't be parsed as a float,
                // for example when it is empty.
                try{
                    activity.ratingBar.setRating(Float.parseFloat(activity.companyAvgScore));
                }catch (Exception e){
                    activity.ratingBar.setRating(0);
                }

                // Tags are cleared first so a repeated load doesn't stack old ones; "cPath" is
                // split on semicolons, so "A;B" becomes two tags.
                activity.tagLayout.clearTags();
                if (!StringUtils.isEmptyOrNull(teamJson.getString("cPath"))){
                    for(String str : teamJson.getString("cPath").split(";")){
                        activity.tagLayout.addTag(str,
                                activity.getResources().getColor(R.color.black_text),
                                activity.getResources().getDrawable(R.drawable.shape_lable_item_bg),
                                AppHelper.dpToPx(activity.mContext,12),
                                AppHelper.dpToPx(activity.mContext, 6));
                    }
                }
            } else if ("2".equals(responseJson.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.mContext, responseJson.getString("auth"));
            }  else {
                ToastUtils.show(responseJson.getString("m"));
            }
        } catch (JSONException e) {
            // Malformed JSON only shows the generic failure toast.
            ToastUtils.show(R.string.opt_failed);
        } finally {
            activity.dialog.dismiss();
        }
    }

    TeamDetailCallBack(TeamDetailActivity teamDetailActivity) {
        activity = teamDetailActivity;
    }
}
