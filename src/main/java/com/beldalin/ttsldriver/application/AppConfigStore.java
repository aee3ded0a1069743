/*
 * A singleton over one SharedPreferences file that holds app configuration: flags, a patch
 * version, several URLs and texts, a small-tools JSON string and prize settings. Every call
 * fetches the preferences through the application context, and every write uses commit, which
 * writes synchronously before returning. String reads default to the empty string, so callers
 * cannot tell a missing key from a stored empty value. The file name depends on
 * AppPreferences.brandType, so the two brands keep separate stores.
 */
package com.beldalin.ttsldriver.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldalin.ttsldriver.bean.ShurenPeizhiBean;

/**
 * 应用配置（启动时 InitDataSource 下发的配置、待货状态、补丁版本等），保存在首选项中
 */
public class AppConfigStore {
    /**
     * brandType is read once at class initialisation; a later change to it does not switch files.
     */
    private static final String configPrefName = AppPreferences.brandType == 0 ? "HAODUOCHE_E6_CONFIG" : "ETMS_E6_CONFIG";
    private static AppConfigStore instance;

    private AppConfigStore() {
    }

    /**
     * Lazy creation is synchronized so concurrent first calls share one instance; the instance
     * holds no state of its own beyond the preferences it reads.
     */
    public static synchronized AppConfigStore getInstance() {
        if (instance == null) {
            instance = new AppConfigStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // This needs PubParamsApplication.onCreate to have run first, since the context comes from
        // its static field.
        return PubParamsApplication.getAppContext().getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return prefs().getString(key, "");
    }

    private void putString(String key, String value) {
        // commit blocks until the value is written, and its boolean result is ignored.
        prefs().edit().putString(key, value).commit();
    }

    // 待货状态：0 待货中，1 无需待货
    public int getJiehuoStatus() {
        // Returns 0 when the status was never set.
        return prefs().getInt("jiehuoStatus", 0);
    }

    public void setJiehuoStatus(int status) {
        prefs().edit().putInt("jiehuoStatus", status).commit();
    }

    public boolean isNeedJieHuo() {
        // Returns false when never set.
        return prefs().getBoolean("needJieHuo", false);
    }

    public void setNeedJieHuo(boolean needJieHuo) {
        prefs().edit().putBoolean("needJieHuo", needJieHuo).commit();
    }

    public int getPatchVersion() {
        // Returns 0 when no patch version has been stored.
        return prefs().getInt("patchVersion", 0);
    }

    public void setPatchVersion(int patchVersion) {
        prefs().edit().putInt("patchVersion", patchVersion).commit();
    }

    public void setDistanceCheck(String url) {
        putString("distanceCheck", url);
    }

    public void setWeizhangQuery(String url) {
        putString("weizhangQuery", url);
    }

    public String getWeizhangDesc() {
        return getString("weizhangDesc");
    }

    public void setWeizhangDesc(String url) {
        putString("weizhangDesc", url);
    }

    public void setGtUrl(String url) {
        putString("gtUrl", url);
    }

    public String getDuoduoHead() {
        return getString("duoduoHead");
    }

    public void setDuoduoHead(String url) {
        putString("duoduoHead", url);
    }

    public String getInvMsg() {
        return getString("invMsg");
    }

    public void setInvMsg(String msg) {
        putString("invMsg", msg);
    }

    public String getShurenquanSharePic() {
        return getString("shurenquanSharePic");
    }

    public void setShurenquanSharePic(String url) {
        putString("shurenquanSharePic", url);
    }

    public String getLotterySharePic() {
        return getString("lotterySharePic");
    }

    public void setLotterySharePic(String url) {
        putString("lotterySharePic", url);
    }

    public String getAndroidUrl() {
        return getString("androidUrl");
    }

    public void setAndroidUrl(String url) {
        putString("androidUrl", url);
    }

    // 小工具列表（json）
    public String getSmallTools() {
        return getString("smallTools");
    }

    public void setSmallTools(String json) {
        putString("smallTools", json);
    }

    // 待支付的运单号
    public void setToPayBillNo(String billNo) {
        putString("toPayBillNo", billNo);
    }

    // 熟人圈奖品配置
    public ShurenPeizhiBean getShurenPeizhi() {
        // Builds a new bean on each call; unset fields come back as empty strings, never null.
        ShurenPeizhiBean bean = new ShurenPeizhiBean();
        bean.setPrizeName(getString("prizeName"));
        bean.setPrizeRule(getString("prizeRule"));
        bean.setPrizePic(getString("prizePic"));
        return bean;
    }

    public void saveShurenPeizhi(ShurenPeizhiBean bean) {
        // Null fields are stored as empty strings, and all three keys go into one commit so they
        // are written together.
        prefs().edit()
                .putString("prizeName", bean.getPrizeName() == null ? "" : bean.getPrizeName())
                .putString("prizeRule", bean.getPrizeRule() == null ? "" : bean.getPrizeRule())
                .putString("prizePic", bean.getPrizePic() == null ? "" : bean.getPrizePic())
                .commit();
    }

    public boolean isFirstInShurenquan() {
        // Defaults to true, so the intro counts as unseen until markShurenquanIntroShown writes
        // false.
        return prefs().getBoolean("firstInShurenquan", true);
    }

    public void markShurenquanIntroShown() {
        prefs().edit().putBoolean("firstInShurenquan", false).commit();
    }
}
