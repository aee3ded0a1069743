/*
 * Holds one red packet entry as an int id and five strings, all behind plain accessors that store
 * and return values unchanged.
 */
package com.beldalin.ttsldriver.bean;

public class CheckDjqBean {
    /**
     * An int, so it reads 0 until set.
     */
    private int redid;// 红包id
    private String redna;// 红包名称
    private String tm;// 开始时间
    private String etm;// 结束时间
    private String remark;// 使用说明
    /**
     * The amount stays text, so any arithmetic or comparison needs parsing by the caller.
     */
    private String realvalue;// 红包金额

    public String getRealvalue() {
        return realvalue;
    }

    public void setRealvalue(String realvalue) {
        this.realvalue = realvalue;
    }

    public int getRedid() {
        return redid;
    }

    public void setRedid(int redid) {
        this.redid = redid;
    }

    public String getRedna() {
        return redna;
    }

    public void setRedna(String redna) {
        this.redna = redna;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getEtm() {
        return etm;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }
}
