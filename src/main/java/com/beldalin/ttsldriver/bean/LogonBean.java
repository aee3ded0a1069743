/*
 * Holds a logged-in driver's profile as a mutable bean with no logic of its own. LoginCallback
 * builds one through LogonApi.parseLogonBean from the "da" object of a login reply. It then
 * replaces the token with the one it was given and stores the bean through AppPreferences under
 * the phone number. Text fields stay null until set and int fields stay 0, so a missing value and
 * a real 0 cannot be told apart.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 登录司机信息（AppPreferences 按用户保存）
 */
public class LogonBean {
    /**
     * Identity fields are kept as text; no check ties them to one another or to the token.
     */
    private String driverID;
    private String driverName;
    private String driverPhone;
    private String regName;
    private String auditStatus;
    /**
     * Whatever the parse puts here, LoginCallback overwrites it with the token from the
     * phone-change reply before saving, so the stored token is the newer one.
     */
    private String token;
    private String beforeTime;
    /**
     * Kept as a string, not a boolean, so callers must compare text values; a null here just means
     * the field was never set.
     */
    private String hasRunningBill;
    /**
     * Same rule as hasRunningBill: a textual flag, compared as a string by whoever reads it.
     */
    private String hasForceBill;
    /**
     * Stored as given, with no check against hasForceBill, so it can be set while that flag is
     * not, and the other way round.
     */
    private String forceReqNo;
    private String forceCompany;
    private String carPlateNumber;
    private String realName;
    private String merchantId;
    private String hdbUserId;
    private String headUrl;
    /**
     * Grade fields are all strings; any arithmetic between gradeValue and upgradeValue needs the
     * caller to parse them and to handle null or non-numeric text first.
     */
    private String gradeValue;
    private String grade;
    private String gid;
    private String nextGrade;
    private String upgradeValue;
    /**
     * Volume, width and height are held as text, while length and carry weight below are ints, so
     * the two groups need different handling when read or compared.
     */
    private String carCarryTiji;
    private String carWidth;
    private String carHeight;
    /**
     * The int fields from here down default to 0 when the reply never sets them, so 0 also stands
     * for "absent".
     */
    private int carModel;
    /**
     * Length in millimetres as the name gives it; an int reaches about 2.1 billion, far above any
     * vehicle length, so it cannot overflow.
     */
    private int carLengthInMm;
    /**
     * Carry weight in grams as the name gives it; 2,147,483,647 g is roughly 2,147 tonnes, so
     * ordinary loads fit in an int.
     */
    private int carCarryInGram;
    private int dtp;
    private int isJianguan;
    private int isShuangjia;
    private int gouzao;

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    public String getHasRunningBill() {
        return hasRunningBill;
    }

    public void setHasRunningBill(String hasRunningBill) {
        this.hasRunningBill = hasRunningBill;
    }

    public String getHasForceBill() {
        return hasForceBill;
    }

    public void setHasForceBill(String hasForceBill) {
        this.hasForceBill = hasForceBill;
    }

    public String getForceReqNo() {
        return forceReqNo;
    }

    public void setForceReqNo(String forceReqNo) {
        this.forceReqNo = forceReqNo;
    }

    public String getForceCompany() {
        return forceCompany;
    }

    public void setForceCompany(String forceCompany) {
        this.forceCompany = forceCompany;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getHdbUserId() {
        return hdbUserId;
    }

    public void setHdbUserId(String hdbUserId) {
        this.hdbUserId = hdbUserId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(String gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(String nextGrade) {
        this.nextGrade = nextGrade;
    }

    public String getUpgradeValue() {
        return upgradeValue;
    }

    public void setUpgradeValue(String upgradeValue) {
        this.upgradeValue = upgradeValue;
    }

    public String getCarCarryTiji() {
        return carCarryTiji;
    }

    public void setCarCarryTiji(String carCarryTiji) {
        this.carCarryTiji = carCarryTiji;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public int getCarModel() {
        return carModel;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public int getCarLengthInMm() {
        return carLengthInMm;
    }

    public void setCarLengthInMm(int carLengthInMm) {
        this.carLengthInMm = carLengthInMm;
    }

    public int getCarCarryInGram() {
        return carCarryInGram;
    }

    public void setCarCarryInGram(int carCarryInGram) {
        this.carCarryInGram = carCarryInGram;
    }

    public int getDtp() {
        return dtp;
    }

    public void setDtp(int dtp) {
        this.dtp = dtp;
    }

    public int getIsJianguan() {
        return isJianguan;
    }

    public void setIsJianguan(int isJianguan) {
        this.isJianguan = isJianguan;
    }

    public int getIsShuangjia() {
        return isShuangjia;
    }

    public void setIsShuangjia(int isShuangjia) {
        this.isShuangjia = isShuangjia;
    }

    public int getGouzao() {
        return gouzao;
    }

    public void setGouzao(int gouzao) {
        this.gouzao = gouzao;
    }
}
