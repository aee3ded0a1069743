/*
 * Holds one driver community row, covering post, author, like, comment and reply data in one flat
 * shape. Every field except themeid is a String, including yes/no flags and counts, and each has a
 * plain getter and setter that store and return the value unchanged.
 */
package com.beldalin.ttsldriver.bean;

public class DriverCommunityBean {
    /**
     * Stored as text, so any branch on these codes must compare strings such as "1" and "9", not
     * integers.
     */
    private String myTp; //1:我的点赞,2:我的评论,3:收藏,4：点击，9：浏览 点赞过的司机
    private String dpic; //点赞过的司机的头像地址
    private String tp; //浏览
    private String urls; //浏览截图列表
    private String drId; //司机ID
    private String drNm; //司机名称
    private String auds; //审核日志

    private String regN; //车牌号
    private String loc; //城市
    /**
     * Flags like this one stay text, so null (never set) and "0" are different values to check
     * for.
     */
    private String isl; //我是否已赞
    private String isp; //是否公共评论1是0否
    private String rk; //排名
    private String tmnew; //发布时间
    /**
     * The count is text; changing it locally means parsing, adjusting and writing the result back
     * through setpCt.
     */
    private String pCt; //点赞数量
    private String istop; //是否置顶
    /**
     * Held as the text "0" or "1" rather than a boolean, so test it with equals.
     */
    private String isess; //0：未加精，1：精华帖
    private String isprz; //是否加v认证,0否，1是
    private String rpCt; //我的评论
    private String url; //1：点赞,2：评论,3：收藏
    private String rep; // 我评论别人的内容
    private String isfr; //是否好友
    private String ztcnt; //  帖子内容
    private String tit; // 帖子的标题
    private String grdid; //  车队多车司机
    private String hPic; //  头像
    /**
     * The only primitive field, so it reads 0 until set while every other field reads null.
     */
    private int themeid; //  主题ID
    private String stp; //  1：徐工帖子 2：铲车帖子
    private String vbid; //  Vbkid：回复的id
    /**
     * Its accessors are spelled gettId and settId, keeping the lower-case t.
     */
    private String tId; //  Tid：帖子的ID

    public String getMyTp() {
        return myTp;
    }

    public void setMyTp(String myTp) {
        this.myTp = myTp;
    }

    public String getDpic() {
        return dpic;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    public String getAuds() {
        return auds;
    }

    public void setAuds(String auds) {
        this.auds = auds;
    }

    public String getVbid() {
        return vbid;
    }

    public void setVbid(String vbid) {
        this.vbid = vbid;
    }

    public String getIsfr() {
        return isfr;
    }

    public void setIsfr(String isfr) {
        this.isfr = isfr;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getStp() {
        return stp;
    }

    public void setStp(String stp) {
        this.stp = stp;
    }

    public String getZtcnt() {
        return ztcnt;
    }

    public void setZtcnt(String ztcnt) {
        this.ztcnt = ztcnt;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    /**
     * Keeps the lower-case h, so the accessor pair is gethPic and sethPic.
     */
    public String gethPic() {
        return hPic;
    }

    public void sethPic(String hPic) {
        this.hPic = hPic;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getDrId() {
        return drId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getDrNm() {
        return drNm;
    }

    public void setDrNm(String drNm) {
        this.drNm = drNm;
    }

    public String getRegN() {
        return regN;
    }

    public void setRegN(String regN) {
        this.regN = regN;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getIsl() {
        return isl;
    }

    /**
     * Takes whatever text is given; no check limits it to the flag values.
     */
    public void setIsl(String isl) {
        this.isl = isl;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getTmnew() {
        return tmnew;
    }

    public void setTmnew(String tmnew) {
        this.tmnew = tmnew;
    }

    /**
     * Spelled getpCt with a lower-case p, matching the field rather than the usual bean
     * capitalisation.
     */
    public String getpCt() {
        return pCt;
    }

    public void setpCt(String pCt) {
        this.pCt = pCt;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIsess() {
        return isess;
    }

    public void setIsess(String isess) {
        this.isess = isess;
    }

    public String getIsprz() {
        return isprz;
    }

    public void setIsprz(String isprz) {
        this.isprz = isprz;
    }

    public String getRpCt() {
        return rpCt;
    }

    public void setRpCt(String rpCt) {
        this.rpCt = rpCt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String rep) {
        this.rep = rep;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getGrdid() {
        return grdid;
    }

    public void setGrdid(String grdid) {
        this.grdid = grdid;
    }

    public int getThemeid() {
        return themeid;
    }

    /**
     * Accepts any int, including 0 and negatives, with no range check.
     */
    public void setThemeid(int themeid) {
        this.themeid = themeid;
    }
}
