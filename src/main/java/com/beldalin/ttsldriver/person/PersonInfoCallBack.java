/*
 * Fills MyInfoFragment's header from the person-info response and copies the values into the
 * session LogonBean. With status "1" it shows order counts, a time-of-day greeting with the driver
 * name, the grade name, icon and progress text, and the head photo, then writes the bean back once
 * at the end. Status "0" toasts the message and "2" goes to AuthDialogHelper. Any exception,
 * including a non-JSON body, shows a data-error toast and skips the final setLogonBean call.
 */
package com.beldalin.ttsldriver.person;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.tsz.afinal.http.AjaxCallBack;

class PersonInfoCallBack extends AjaxCallBack {
    final MyInfoFragment fragment;

    PersonInfoCallBack(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        parsePersonInfo((String) t);
    }

    public void parsePersonInfo(String result) {
        LogUtils.log("persondata--->>", result);
        JSONObject json;
        try {
            json = JSONObject.parseObject(result);
            if ("1".equals(json.getString("s"))) {
                JSONObject jsonData = json.getJSONObject("da");
                String dNa = jsonData.getString("dNa");
                // getIntValue returns 0 for a missing count, so absent fields show as 0 instead of
                // failing.
                int bCnt = jsonData.getIntValue("bCnt");
                int rCnt = jsonData.getIntValue("rCnt");
                fragment.demandText.setText("" + bCnt);
                // The unfinished count is bCnt minus rCnt; for example, 10 booked and 7 finished
                // shows 3.
                fragment.unfinishText.setText("" + (bCnt - rCnt));
                fragment.finishText.setText("" + rCnt);
                LogonBean lb = fragment.userSession.getLogonBean();
                lb.setDriverName(dNa);
                GregorianCalendar cal = new GregorianCalendar();
                // HOUR_OF_DAY is 0 to 23, so each hour picks one greeting: 0–6 early morning, 7–11
                // morning, 12 noon, 13–18 afternoon and 19–23 evening. For example, 13 gets the
                // afternoon greeting.
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                if (hour >= 0 && hour < 7) {
                    fragment.welcomeText.setText("凌晨好，" + dNa);
                } else if (hour >= 7 && hour < 12) {
                    fragment.welcomeText.setText("上午好，" + dNa);
                } else if (hour == 12) {
                    fragment.welcomeText.setText("中午好，" + dNa);
                } else if (hour >= 13 && hour < 19) {
                    fragment.welcomeText.setText("下午好，" + dNa);
                } else if (hour >= 19 && hour < 24) {
                    fragment.welcomeText.setText("晚上好，" + dNa);
                }
                if (!StringUtils.isEmptyOrNull(jsonData.getString("grdid"))) {
                    // A grade id that is not a number makes parseInt throw, which ends in the
                    // data-error toast.
                    int gradeId = Integer.parseInt(jsonData.getString("grdid"));
                    int[] headAndHint = AppHelper.getRankIcons(gradeId);
                    // The grade text, icon and bean grade fields change only when getRankIcons
                    // returns icons for this id; element 0 is the icon shown.
                    if (headAndHint != null) {
                        fragment.gradeText.setText(jsonData.getString("grdna"));
                        fragment.gradeImage.setImageResource(headAndHint[0]);
                        lb.setGid(jsonData.getString("grdid"));
                        lb.setGrade(jsonData.getString("grdna"));
                        lb.setGradeValue(jsonData.getString("totexpce"));
                    }
                    // Ids 0 to 9 show the next grade name and the experience still needed, and id
                    // 10 shows a closing message. Any other id leaves the progress text unchanged.
                    if (gradeId >= 0 && gradeId < 10) {
                        fragment.gradeInfoText.setText("距离" + jsonData.getString("nggrdna") + "还需经验值" + jsonData.getString("ngexpce"));
                    } else if (gradeId == 10) {
                        fragment.gradeInfoText.setText("感谢有你，一路同行");
                    }
                }
                // The next-grade values are stored even when grdid is empty, in which case they
                // may be null.
                String ngrdna = jsonData.getString("nggrdna");
                String ngexpce = jsonData.getString("ngexpce");
                lb.setNextGrade(ngrdna);
                lb.setUpgradeValue(ngexpce);
                if (!StringUtils.isEmptyOrNull(jsonData.getString("prUrl"))) {
                    // The image is reloaded only when prUrl differs from fragment.headUrl, which
                    // MyInfoReceiver keeps in step with the session.
                    if (StringUtils.isEmptyOrNull(fragment.headUrl) || !fragment.headUrl.equals(jsonData.getString("prUrl"))) {
                        BitmapUtils bitmapUtils = new BitmapUtils(fragment.activity);
                        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_head).configDefaultLoadingImage(R.mipmap.default_head).configDiskCacheEnabled(true).configMemoryCacheEnabled(true);
                        bitmapUtils.display(fragment.headImage, jsonData.getString("prUrl"));
                        fragment.headHintImage.setVisibility(View.GONE);
                        lb.setHeadUrl(jsonData.getString("prUrl"));
                    }
                }
                // A single write-back after all fields are set, so on this path the session gets
                // every change together.
                fragment.userSession.setLogonBean(lb);
            } else if ("0".equals(json.getString("s"))) {
                // An empty message is not shown.
                if (!TextUtils.isEmpty(json.getString("m"))) {
                    ToastUtils.show(json.getString("m"));
                }
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(fragment.activity, json.getString("auth"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
    }
}
