/*
 * Carries one activity entry as an int id, nine string fields and a nested list of ActiveShareBean
 * items, all set and read through plain accessors with no checks.
 */
package com.beldalin.ttsldriver.bean;

import java.util.List;

public class ActiveBean {
    /**
     * As an int, mid reads 0 until set, so an id of 0 cannot be told from an unset one.
     */
    private int mid;// 活动id
    private String cnt;// 活动主题
    private String tl;// 活动标题
    private String rk;// 排名
    private String spic;// 上机
    private String bpic;// 拜访
    private String spic1;// 上机 完成
    private String bpic1;// 拜访完成
    private String acul;// 共享完成
    private String mark;// 合格
    /**
     * Null until setTplist is called, so readers must handle a null list as well as an empty one.
     */
    private List<ActiveShareBean> tplist;// 共享列表

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getBpic() {
        return bpic;
    }

    public void setBpic(String bpic) {
        this.bpic = bpic;
    }

    public String getSpic1() {
        return spic1;
    }

    public void setSpic1(String spic1) {
        this.spic1 = spic1;
    }

    public String getBpic1() {
        return bpic1;
    }

    public void setBpic1(String bpic1) {
        this.bpic1 = bpic1;
    }

    public String getAcul() {
        return acul;
    }

    public void setAcul(String acul) {
        this.acul = acul;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<ActiveShareBean> getTplist() {
        return tplist;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getTplist, and changes made through getTplist reach the caller's list.
     */
    public void setTplist(List<ActiveShareBean> tplist) {
        this.tplist = tplist;
    }
}
