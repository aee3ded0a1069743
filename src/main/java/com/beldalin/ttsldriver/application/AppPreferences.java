/*
 * Persists app settings and session data to Android SharedPreferences, split between one shared
 * file and one per-user file whose name ends in a code given at construction. Each getter opens
 * the file and reads one key, or a group of keys, returning a fixed default when the key is
 * missing; each setter writes through an editor and calls commit(), which writes synchronously
 * before returning. Login, location, share and photo data are copied field by field between the
 * file and a bean that this instance caches and refills on every read. Clearing the user file
 * leaves the shared file untouched.
 */
package com.beldalin.ttsldriver.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldalin.ttsldriver.bean.LocBean;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.PhotoBean;
import com.beldalin.ttsldriver.bean.ShareBean;

/**
 * @ClassName: AppPreferences
 * @Description: 首选项
 */
public class AppPreferences {
    /**
     * Public and mutable, but it only affects names computed after it changes: the shared file
     * name is fixed once when the class loads, while the per-user prefix is read each time an
     * instance is built.
     */
    public static int brandType = 0;//类型，决定首选项文件名前缀
    /**
     * Static initializers run in textual order, so brandType is already 0 when this runs; the
     * shared file name therefore takes the first branch, and later writes to brandType do not
     * change it.
     */
    private static final String commonPrefName = brandType == 0 ? "HAODUOCHE_E6_USER" : "ETMS_E6_USER";//公共
    /**
     * Per-instance prefix that the two-argument constructor extends. For example, with brandType 0
     * and code "123", user keys go to the file "HAODUOCHE_E6_USER_123".
     */
    private String userPrefName = brandType == 0 ? "HAODUOCHE_E6_USER_" : "ETMS_E6_USER_";//用户
    /**
     * Used only to open preference files; every call reopens the file by name rather than holding
     * a SharedPreferences reference.
     */
    private Context context;

    private int pendingCount = 0;
    private int retryCount = 0;
    private int errorCount = 0;

    /**
     * Leaves userPrefName as the bare prefix, so user keys written through this instance land in a
     * file separate from any code-suffixed one.
     */
    public AppPreferences(Context context) {
        this.context = context;
    }

    /**
     * Appends the code to the prefix, giving each code its own user file; null appends the text
     * "null", and two instances with the same code share one file.
     */
    public AppPreferences(Context context, String code) {
        this.context = context;
        userPrefName += code;
    }
    /**
     * Returns the static field, so every instance reports the same value.
     */
    public int getBrandType() {
        return brandType;
    }
    /**
     * Stored in the per-user file; reads 0 until setStartSelf has been called for this file name.
     */
    public int getStartSelf() {
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getInt("startSelf", 0);
    }
    /**
     * Like every setter here, this commits at once, so the value can be read back immediately
     * through any instance that uses the same file name.
     */
    public void setStartSelf(int startSelf) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putInt("startSelf", startSelf);
        editor.commit();
    }

    /**
     * Reads a per-user int that defaults to 0 when it has never been stored.
     */
    public int getIsFirst() {
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getInt("isFirst",0);
    }

    /**
     * Per-user flag read as an int, defaulting to 0.
     */
    public int getUseHdc(){
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getInt("useHdc",0);
    }
    public void setUseHdc(int useHdc) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putInt("useHdc", useHdc);
        editor.commit();
    }

    /**
     * Per-user int, 0 when unset; setCurOrderType below writes the same key.
     */
    public int getCurOrderType(){
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getInt("curOrderType", 0);
    }

    public void setCurOrderType(int curOrderType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putInt("curOrderType", curOrderType);
        editor.commit();
    }

    /**
     * Cached bean that getShareBean refills and returns; it is per instance, not shared.
     */
    private ShareBean shareBean;
    /**
     * Creates the bean lazily, then overwrites all four fields from the shared file on every call,
     * so any bean returned earlier is changed in place by the next call.
     */
    public ShareBean getShareBean() {
        if (shareBean == null) {
            shareBean = new ShareBean();
        }
        // Share data lives in the shared file, so it survives clearUserPrefs and is the same for
        // every user code.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        shareBean.setTitle(commonPref.getString("sh_title", ""));
        shareBean.setContent(commonPref.getString("sh_content", ""));
        shareBean.setWebUrl(commonPref.getString("sh_webUrl", ""));
        shareBean.setImgUrl(commonPref.getString("sh_imgUrl", ""));
        return shareBean;
    }

    /**
     * Writes all four keys in one editor, so a single commit stores them together.
     */
    public void setShareBean(ShareBean shareBean) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("sh_title", shareBean.getTitle());
        editor.putString("sh_content", shareBean.getContent());
        editor.putString("sh_webUrl", shareBean.getWebUrl());
        editor.putString("sh_imgUrl", shareBean.getImgUrl());
        editor.commit();
        // Adopts the caller's object as the cache, so a later getShareBean refills and returns
        // that same object.
        this.shareBean = shareBean;
    }

    /**
     * Shared-file string; an empty string means it was never stored.
     */
    public String getRedBagUrl() {
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("RedBagUrl", "");
    }
    public void setRedBagUrl(String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("RedBagUrl", url);
        editor.commit();
    }
    public String getGoodsEvaluation() {
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("GoodsEvaluation", "");
    }
    public void setGoodsEvaluation(String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("GoodsEvaluation", url);
        editor.commit();
    }
    public String getAdUrl() {
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("AdUrl", "");
    }
    public void setAdUrl(String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("AdUrl", url);
        editor.commit();
    }
    /**
     * Writes a shared-file key that no getter in this class reads back.
     */
    public void setFriendUrl(String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("FriendUrl", url);
        editor.commit();
    }

    /**
     * Returns the given Chinese default when the name was never stored, not an empty string.
     */
    public String getShortName() {
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("shortName", "多多");
    }
    public void setShortName(String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("shortName", name);
        editor.commit();
    }

    //===============================================订单信息================================================================


    public Boolean getPushBill() {
        // Boxed Boolean that defaults to true, so pushes count as enabled until set otherwise.
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getBoolean("PushBill", true);
    }
    /**
     * The parameter is unboxed by putBoolean, so passing null throws NullPointerException before
     * anything is written.
     */
    public void setPushBill(Boolean pushBill) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName,Context.MODE_PRIVATE).edit();
        editor.putBoolean("PushBill", pushBill);
        editor.commit();
    }

    /**
     * Kept as a string in the per-user file; empty when never set.
     */
    public String getLastDynamicTime() {
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getString("lastDynamicTime", "");
    }
    public void setLastDynamicTime(String lastDynamicTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("lastDynamicTime", lastDynamicTime);
        editor.commit();
    }

    //最后一次经纬度
    private LocBean locBean;

    /**
     * Refills the cached location bean from the per-user file on each call, so earlier references
     * see the new values.
     */
    public LocBean getLocBean() {
        if (locBean == null) {
            locBean = new LocBean();
        }
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        // Longitude and latitude default to the string "0", and the address defaults to an empty
        // string.
        locBean.setLon(userPref.getString("lon", "0"));
        locBean.setLat(userPref.getString("lat", "0"));
        locBean.setAdress(userPref.getString("adress", ""));
        return locBean;
    }

    /**
     * All three location keys go into one commit.
     */
    public void setLocBean(LocBean locBean) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("lon", locBean.getLon());
        editor.putString("lat", locBean.getLat());
        editor.putString("adress", locBean.getAdress());
        editor.commit();
        // From here on, getLocBean refills the caller's own object rather than a fresh one.
        this.locBean = locBean;
    }


    /**
     * @return 获取新版本版本号
     */
    public int getNewVersionCode() {
        // Returns -1 when no version code was saved, which keeps "never stored" apart from a
        // stored 0.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getInt("newVersionCode", -1);
    }

    /**
     * 保存新版本版本号
     *
     * @param newVersionCode 新版本版本号
     */
    public void setNewVersionCode(int newVersionCode) {
        // Chains edit, put and commit in one expression; the effect matches the editor pattern
        // used elsewhere.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        commonPref.edit().putInt("newVersionCode", newVersionCode).commit();
    }

    /**
     * @return 获取新版本版本名
     */
    public String getNewVersionName() {
        // Empty string when no version name has been saved.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("newVersionName", "");
    }
    /**
     * 保存新版本版本名
     *
     * @param newVersionName 新版本版本名
     */
    public void setNewVersionName(String newVersionName) {
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        commonPref.edit().putString("newVersionName", newVersionName).commit();
    }

    /**
     * @return 获取密码
     */
    public String getPwd() {
        // Kept in the shared file, so it is not removed by clearUserPrefs.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("pwd", "");
    }
    /**
     * 保存密码
     *
     * @param pwd 密码
     */
    public void setPwd(String pwd) {
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        commonPref.edit().putString("pwd", pwd).commit();
    }

    /**
     * @return 获取电话号
     */
    public String getPhoneNum() {
        // Shared-file key, so it survives clearing the user file.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("phoneNum", "");
    }


    /**
     * 保存电话号
     * @param phoneNumber 电话号
     */
    public void setPhoneNum(String phoneNumber) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("phoneNum", phoneNumber);
        editor.commit();
    }


    /**
     * @return 获取城市
     */
    public String getAppNowCityName()
    {
        // Despite the local name, this reads the shared file, not the per-user one; the setter
        // below writes the same file.
        SharedPreferences userPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return userPref.getString("appNowCityName", "");

    }
    /**
     * 保存城市
     *
     * @param cityName 城市
     */
    public void setAppNowCityName(String cityName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("appNowCityName", cityName);
        editor.commit();
    }


    //登陆信息
    private LogonBean logonBean;
    /**
     * @return 获取登陆信息
     */
    public LogonBean getLogonBean() {
        // Same pattern as the other beans: create once, then overwrite every field from the
        // per-user file, so the returned object is shared by all callers of this instance.
        if (logonBean == null) {
            logonBean = new LogonBean();
        }
        // Each key below must match the key used in setLogonBean; a mismatch would make the value
        // fall back to its default on every read.
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        String driverID = userPref.getString("driverID", "0");
        String driverName = userPref.getString("driverName", "");
        String driverPhone = userPref.getString("driverPhone", "");
        String regName = userPref.getString("regName", "");
        String auditStatus = userPref.getString("auditStatus", "");
        // When no token has been stored, the fixed placeholder string here is returned, not an
        // empty string.
        String token = userPref.getString("token", "XXXXXXXXXXXXXXXX");
        String beforeTime = userPref.getString("beforeTime", "");
        String HasRunningBill = userPref.getString("HasRunningBill", "0");
        String HasForceBill = userPref.getString("HasForceBill", "0");
        String forceReqNo = userPref.getString("ForceReqNo", "");
        String forceCompany = userPref.getString("ForceCompany", "");

        // Car model, length and carry capacity are stored as ints and default to 0.
        int carModel = userPref.getInt("carModel", 0);
        int carLengthInMm = userPref.getInt("carLengthInMm", 0);
        int carCarryInGram = userPref.getInt("carCarryInGram", 0);
        String carPlateNumber = userPref.getString("carPlateNumber", "");
        String realName = userPref.getString("realName", "");
        String merchantId = userPref.getString("merchantId", "");
        String hdbUserId = userPref.getString("hdbUserId", "");
        String headUrl = userPref.getString("headUrl", "");
        String vls = userPref.getString("vls", "");
        int iscs = userPref.getInt("iscs", 0);
        int isdd = userPref.getInt("isdd", 0);
        int gouzao = userPref.getInt("gouzao", 0);
        String carwidth = userPref.getString("carwidth", "");
        String carheight = userPref.getString("carheight", "");

        logonBean.setDriverID(driverID);
        logonBean.setDriverName(driverName);
        logonBean.setDriverPhone(driverPhone);
        logonBean.setRegName(regName);
        logonBean.setAuditStatus(auditStatus);
        logonBean.setToken(token);
        logonBean.setBeforeTime(beforeTime);
        logonBean.setHasRunningBill(HasRunningBill);
        logonBean.setHasForceBill(HasForceBill);
        logonBean.setForceReqNo(forceReqNo);
        logonBean.setForceCompany(forceCompany);

        logonBean.setCarModel(carModel);
        logonBean.setCarLengthInMm(carLengthInMm);
        logonBean.setCarCarryInGram(carCarryInGram);
        logonBean.setCarPlateNumber(carPlateNumber);
        logonBean.setRealName(realName);
        logonBean.setMerchantId(merchantId);
        logonBean.setHdbUserId(hdbUserId);
        logonBean.setHeadUrl(headUrl);

        // The grade fields mix defaults: numeric-looking ones default to "0", text ones to an
        // empty string.
        String gradeValue = userPref.getString("gradeValue", "0");
        logonBean.setGradeValue(gradeValue);
        String grade = userPref.getString("grade", "");
        logonBean.setGrade(grade);
        String gid = userPref.getString("gid", "0");
        logonBean.setGid(gid);
        String nextGrade = userPref.getString("nextGrade", "");
        logonBean.setNextGrade(nextGrade);
        String upgradeValue = userPref.getString("upgradeValue", "0");
        logonBean.setUpgradeValue(upgradeValue);

        // vls, iscs, isdd and gouzao are the stored keys for these four setters; the key names
        // differ from the setter names, so keep both sides in step.
        logonBean.setCarCarryTiji(vls);
        logonBean.setIsJianguan(iscs);
        logonBean.setIsShuangjia(isdd);
        logonBean.setGouzao(gouzao);

        logonBean.setCarWidth(carwidth);
        logonBean.setCarHeight(carheight);

        return logonBean;
    }


    /**
     * 保存登陆信息
     */
    public void setLogonBean(LogonBean logonBean) {
        // Writes every login field in one editor. Per the SharedPreferences contract, putString
        // with null removes the key, so a null field here reads back as its getLogonBean default,
        // for example driverID becomes "0".
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();

        editor.putString("driverID", logonBean.getDriverID());
        editor.putString("driverName", logonBean.getDriverName());
        editor.putString("driverPhone", logonBean.getDriverPhone());
        editor.putString("regName", logonBean.getRegName());
        editor.putString("auditStatus", logonBean.getAuditStatus());
        editor.putString("token", logonBean.getToken());
        editor.putString("beforeTime", logonBean.getBeforeTime());
        editor.putString("HasRunningBill", logonBean.getHasRunningBill());
        editor.putString("ForceCompany", logonBean.getForceCompany());
        editor.putString("ForceReqNo", logonBean.getForceReqNo());
        editor.putString("HasForceBill", logonBean.getHasForceBill());

        // These three are written with putInt; getLogonBean must keep reading them with getInt, or
        // reading a key stored under another type throws ClassCastException.
        editor.putInt("carModel", logonBean.getCarModel());
        editor.putInt("carLengthInMm", logonBean.getCarLengthInMm());
        editor.putInt("carCarryInGram", logonBean.getCarCarryInGram());
        editor.putString("carPlateNumber", logonBean.getCarPlateNumber());
        editor.putString("realName", logonBean.getRealName());
        editor.putString("merchantId", logonBean.getMerchantId());
        editor.putString("hdbUserId", logonBean.getHdbUserId());
        editor.putString("hdbUserId", logonBean.getHdbUserId());
        editor.putString("headUrl", logonBean.getHeadUrl());

        editor.putString("gradeValue", logonBean.getGradeValue());
        editor.putString("grade", logonBean.getGrade());
        editor.putString("gid", logonBean.getGid());
        editor.putString("nextGrade", logonBean.getNextGrade());
        editor.putString("upgradeValue", logonBean.getUpgradeValue());

        editor.putString("vls", logonBean.getCarCarryTiji());
        editor.putInt("iscs", logonBean.getIsJianguan());
        editor.putInt("isdd", logonBean.getIsShuangjia());
        editor.putInt("gouzao", logonBean.getGouzao());
        editor.putString("carwidth", logonBean.getCarWidth());
        editor.putString("carheight", logonBean.getCarHeight());
        // A single commit keeps all login fields consistent in the file.
        editor.commit();
        // Caches the caller's bean, which the next getLogonBean refills in place from the file.
        this.logonBean = logonBean;
    }


    /**
     * @return 获取声音设置
     */
    public String getHasSound() {
        // Defaults to "1", so sound counts as on until "0" is saved.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getString("hasSound", "1");
    }

    /**
     * 保存声音设置
     *
     * @param hasSound 声音设置 1：有声音 0：没声音
     */
    public void setHasSound(String hasSound) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("hasSound", hasSound);
        editor.commit();
    }
    /**
     * Reads the shared file despite the local variable's name; "1" is returned when unset.
     */
    public String getHasVibrate() {
        SharedPreferences userPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return userPref.getString("hasVibrate", "1");//默认震动
    }
    /**
     * 保存震动设置
     */
    public void setHasVibrate(String hasVibrate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("hasVibrate", hasVibrate);
        editor.commit();
    }
    /**
     * @return 获取请求ID
     */
    public int getRequestId() {
        // Shared-file int, 0 until setRequestId stores a value.
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return commonPref.getInt("requestId",0);
    }
    /**
     * 设置请求ID
     *
     * @param requestId 请求ID
     */
    public void setRequestId(int requestId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putInt("requestId", requestId);
        editor.commit();
    }
    /**
     * @return 获取Notification ID
     */
    public int getNotifyId() {
        // Reads from the shared file, so the value is common to all user codes.
        SharedPreferences userPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return userPref.getInt("notifyId", 0);
    }
    /**
     * 设置Notification id
     *
     * @param num id
     */
    public void setNotifyId(int num) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putInt("notifyId", num);
        editor.commit();
    }

    //图片上传Bean
    private PhotoBean photoBean;

    /**
     * @return 获取图片上传数据
     */
    public PhotoBean getPhotoBean() {
        // Refills the cached photo bean from the per-user file on each call; all five photo fields
        // default to an empty string.
        if (photoBean == null) {
            photoBean = new PhotoBean();
        }
        // The stored keys, such as "DrivePhoto", are the names setPhotoBean must use too.
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        photoBean.setDivePhoto(userPref.getString("DrivePhoto", ""));
        photoBean.setLprePhoto(userPref.getString("LprePhoto", ""));
        photoBean.setLbehPhoto(userPref.getString("LbehPhoto", ""));
        photoBean.setVprePhoto(userPref.getString("VprePhoto", ""));
        photoBean.setVbehPhoto(userPref.getString("VbehPhoto", ""));
        return photoBean;
    }
    /**
     * 设置图片上传数据
     */
    public void setPhotoBean(PhotoBean photoBean) {
        // All five photo fields go into one commit, and the caller's bean then becomes the cache.
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("DrivePhoto", photoBean.getDivePhoto());
        editor.putString("LprePhoto", photoBean.getLprePhoto());
        editor.putString("LbehPhoto", photoBean.getLbehPhoto());
        editor.putString("VprePhoto", photoBean.getVprePhoto());
        editor.putString("VbehPhoto", photoBean.getVbehPhoto());

        editor.commit();
        this.photoBean = photoBean;
    }

    /**
     *
     *给钱银行列表
     */
    public String getBsBanks() {
        // Returns the string "[]" rather than an empty string when no list was stored.
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getString("bsBanks", "[]");
    }

    public void setBsBanks(String bsBanks) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("bsBanks", bsBanks);
        editor.commit();
    }
    /**
     * 是否已设置密码
     */
    public boolean isHdbPwdSet() {
        // Per-user boolean defaulting to false.
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getBoolean("hdbPwdSet", false);
    }

    public void setHdbPwdSet(boolean hdbPwdSet) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("hdbPwdSet", hdbPwdSet);
        editor.commit();
    }

    /**
     * Shared-file float defaulting to 0.0f; it must be written with putFloat to be read back here.
     */
    public float getLimitMinAmt() {
        SharedPreferences userPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return userPref.getFloat("limitMinAmt", 0.0f);
    }

    public void setLimitMinAmt(float limitMinAmt) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putFloat("limitMinAmt", limitMinAmt);
        editor.commit();
    }

    public String getEnsureUrl() {
        SharedPreferences userPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        return userPref.getString("ensureUrl", "");
    }

    public void setEnsureUrl(String ensureUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("ensureUrl", ensureUrl);
        editor.commit();
    }

    /**
     * Per-user string, empty when never set.
     */
    public String getContacts() {
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getString("contacts", "");
    }

    public void setContacts(String contacts) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("contacts", contacts);
        editor.commit();
    }

    public String getCommonCity() {
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getString("commonCity", "");
    }

    public void setCommonCity(String commonCity) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("commonCity", commonCity);
        editor.commit();
    }

    /**
     * Per-user, so clearUserPrefs resets it to an empty string.
     */
    public String getCurBillNo() {
        SharedPreferences userPref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
        return userPref.getString("curBillNo", "");
    }

    public void setCurBillNo(String curBillNo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit();
        editor.putString("curBillNo", curBillNo);
        editor.commit();
    }

    //清空用户信息
    public void clearUserPrefs() {
        // Removes every key in the per-user file only; shared-file values such as the phone number
        // stay. The cached beans are not reset, but each getter re-reads the file, so the next
        // call returns defaults.
        context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void setEventIdPath(int EventId,String path) {
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        // The key is the prefix plus the decimal id, so id 5 is stored as "eventIDpath_5".
        editor.putString("eventIDpath_"+EventId, path);
        editor.commit();
    }
    /**
     * Takes a String id, but the key is built by the same concatenation, so "5" removes the entry
     * that setEventIdPath(5, ...) stored.
     */
    public void removeEventIdPath(String EventId){
        SharedPreferences.Editor editor = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE).edit();
        editor.remove("eventIDpath_"+EventId);
        editor.commit();
    }
    public String getEventIdPath(int EventId){
        SharedPreferences commonPref = context.getSharedPreferences(commonPrefName, Context.MODE_PRIVATE);
        String path;
        // The contains check and the getString default both give an empty string for a missing
        // entry; a stored path is returned unchanged.
        if(commonPref.contains("eventIDpath_"+EventId)){
            path = commonPref.getString("eventIDpath_"+EventId, "");
        } else {
            path = "";
        }
        return path;
    }
}
