/*
 * Applies the startup configuration reply. When status s is "1", each non-empty setting is copied
 * into user preferences or the AppConfigStore singleton, and the patch details go to the start
 * screen. It also stores the share and acquaintance-prize settings, writes the home data to a
 * file, and rebuilds the shared activity list, fetching missing pictures. The DATA_SOURCE_SUCCESS
 * event is posted whenever processing reaches the end, including when s is not "1". A
 * JSONException anywhere before that point ends the method without posting.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.bean.HdcActiveBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.ShurenPeizhiBean;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.CarModelData;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置回调
 */
class ConfigLoadCallback extends AjaxCallBack<Object> {
    final StartActivity activity;

    ConfigLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        applyConfig((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Only delegates to the base class, so a failed request changes no setting and posts no
        // event.
        super.onFailure(t, strMsg);
    }
    public void applyConfig(String reposeText) {
        try {
            JSONObject jsonObject = new JSONObject(reposeText);
            if ("1".equals(jsonObject.getString("s"))) {
                // Each optional key is written only when StringUtils.isEmptyOrNull rejects it as
                // empty, so keys absent from the reply leave stored values as they were.
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "eval")))
                    activity.userPreferences.setGoodsEvaluation(AppHelper.optJsonString(jsonObject, "eval"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "nkNa")))
                    activity.userPreferences.setShortName(AppHelper.optJsonString(jsonObject, "nkNa"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "ivtF")))
                    activity.userPreferences.setFriendUrl(AppHelper.optJsonString(jsonObject, "ivtF"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "dcurl")))
                    AppConfigStore.getInstance().setDistanceCheck(AppHelper.optJsonString(jsonObject, "dcurl"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "tcurl")))
                    AppConfigStore.getInstance().setWeizhangQuery(AppHelper.optJsonString(jsonObject, "tcurl"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "url")))
                    activity.userPreferences.setRedBagUrl(AppHelper.optJsonString(jsonObject, "url"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "ensureUrl")))
                    activity.userPreferences.setEnsureUrl(AppHelper.optJsonString(jsonObject, "ensureUrl"));
                // min is parsed with Float.valueOf; a non-numeric value throws
                // NumberFormatException, which the JSONException catch at the end does not handle.
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "min")))
                    activity.userPreferences.setLimitMinAmt(Float.valueOf(AppHelper.optJsonString(jsonObject, "min")));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "tcinsturl")))
                    AppConfigStore.getInstance().setWeizhangDesc(AppHelper.optJsonString(jsonObject, "tcinsturl"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "gturl")))
                    AppConfigStore.getInstance().setGtUrl(AppHelper.optJsonString(jsonObject, "gturl"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "duoduopic")))
                    AppConfigStore.getInstance().setDuoduoHead(AppHelper.optJsonString(jsonObject, "duoduopic"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "invmsg")))
                    AppConfigStore.getInstance().setInvMsg(AppHelper.optJsonString(jsonObject, "invmsg"));
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "mpslogo")))
                    AppConfigStore.getInstance().setShurenquanSharePic(AppHelper.optJsonString(jsonObject, "mpslogo"));

                // The patch block has its own catch, so a missing androidpatch object or field is
                // ignored and the remaining settings still apply.
                try {
                    JSONObject patchObject = jsonObject.getJSONObject("androidpatch");
                    activity.checkAndDownloadPatch(patchObject.getString("patchforvc"),
                            patchObject.getString("patchvc"), patchObject.getString("patch"));
                } catch (Exception e) {
                }
                // urls is read as a string and parsed again; lsimage and introurlandroid are
                // stored without an emptiness check.
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "urls"))) {
                    JSONObject urlObject = new JSONObject(AppHelper.optJsonString(jsonObject, "urls"));
                    AppConfigStore.getInstance().setLotterySharePic(AppHelper.optJsonString(urlObject, "lsimage"));
                    AppConfigStore.getInstance().setAndroidUrl(AppHelper.optJsonString(urlObject, "introurlandroid"));
                }

                // The four share fields are saved together as one ShareBean; a share value that is
                // not an object makes getJSONObject throw into the JSONException catch.
                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "share"))) {
                    JSONObject shareJson = jsonObject.getJSONObject("share");
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(AppHelper.optJsonString(shareJson, "tt"));
                    shareBean.setContent(AppHelper.optJsonString(shareJson, "ctt"));
                    shareBean.setWebUrl(AppHelper.optJsonString(shareJson, "url"));
                    shareBean.setImgUrl(AppHelper.optJsonString(shareJson, "img"));
                    activity.userPreferences.setShareBean(shareBean);
                }

                // Unlike the keys above, home is written to homepage_pics with no emptiness check.
                FileUtils.writeFile(activity.activity, "homepage_pics", AppHelper.optJsonString(jsonObject, "home"));

                if (!StringUtils.isEmptyOrNull(AppHelper.optJsonString(jsonObject, "acquaint"))) {
                    JSONObject shurenObject = jsonObject.getJSONObject("acquaint");
                    String prize = shurenObject.getString("maxawd");
                    String prizePicUrl = shurenObject.getString("bgurl");
                    String prizeRule = shurenObject.getString("invrules");

                    ShurenPeizhiBean shurenBean = AppConfigStore.getInstance().getShurenPeizhi();
                    File prizeFile = new File(CacheDirUtils.getCachePath(activity.activity) + File.separator + FileUtils.getFileName(prizePicUrl));
                    // The prize picture is fetched again when its URL differs from the saved one
                    // or its cached file, named after the URL's file name, is missing. The bean is
                    // updated and saved either way.
                    if (!shurenBean.getPrizePic().equals(prizePicUrl)
                            || !FileUtils.isExistingFile(prizeFile)) {
                        FileUtils.downloadFile(prizePicUrl, CacheDirUtils.getCachePath(activity.activity));
                    }
                    shurenBean.setPrizeName(prize);
                    shurenBean.setPrizePic(prizePicUrl);
                    shurenBean.setPrizeRule(prizeRule);
                    AppConfigStore.getInstance().saveShurenPeizhi(shurenBean);
                }

                // The shared list is cleared and refilled in place, so any holder of the same list
                // instance sees the new entries.
                List<HdcActiveBean> activeBeans = CarModelData.getHdcActiveBeans();
                activeBeans.clear();
                // da is required: if it is missing, getJSONArray throws, the list stays empty and
                // no event is posted.
                JSONArray jsonArray = jsonObject.getJSONArray("da");
                String activeImagePath = FileUtils.getCacheDir(activity.activity) + File.separator + "Active";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    HdcActiveBean hdcActiveBean = new HdcActiveBean();
                    hdcActiveBean.setType(AppHelper.optJsonString(itemObject, "tp"));
                    hdcActiveBean.setIsShow(AppHelper.optJsonString(itemObject, "ivs"));
                    hdcActiveBean.setPicUrl(AppHelper.optJsonString(itemObject, "purl"));
                    hdcActiveBean.setWebUrl(AppHelper.optJsonString(itemObject, "turl"));
                    hdcActiveBean.setRemak(AppHelper.optJsonString(itemObject, "rk"));
                    activeBeans.add(hdcActiveBean);

                    // Pictures are cached under Active by file name and fetched only when no file
                    // of that name exists, so a changed image behind the same file name is not
                    // fetched again.
                    if (!StringUtils.isEmptyOrNull(hdcActiveBean.getPicUrl())) {
                        File imageFile = new File(activeImagePath, FileUtils.getFileName(hdcActiveBean.getPicUrl()));
                        if (!imageFile.exists()) {
                            FileUtils.downloadFile(hdcActiveBean.getPicUrl(), activeImagePath);
                        }
                    }
                }
            }

            // Posted even when s is not "1", so listeners learn only that the reply was processed,
            // not that it succeeded.
            EventBus.getDefault().post("com.beldalin.ttsldriver.DATA_SOURCE_SUCCESS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
