/*
 * Describes one vehicle: type and type id, plate, length, load, audit state, default flag and its
 * state, two int support flags, and structure, width and height. Implementing Serializable lets
 * the whole object go through Java serialization. That holds because every field is a String or an
 * int.
 */
package com.beldalin.ttsldriver.bean;

import java.io.Serializable;

/**
 * 我的车辆
 * 
 * 
 */
public class MyCarBean  implements Serializable{
    private String vTp;//车辆类型
    private String vTId;//车辆类型id

    public String getvTp() {
        return vTp;
    }

    public void setvTp(String vTp) {
        this.vTp = vTp;
    }

    public String getvTId() {
        return vTId;
    }

    public void setvTId(String vTId) {
        this.vTId = vTId;
    }

    /**
     * Fields are declared among the accessors rather than at the top, so scan the whole class
     * before assuming a property is absent.
     */
    private String vNo;//车牌号

    public String getvNo() {
        return vNo;
    }

    public void setvNo(String vNo) {
        this.vNo = vNo;
    }

    public String getvLn() {
        return vLn;
    }

    public void setvLn(String vLn) {
        this.vLn = vLn;
    }

    public String getvLd() {
        return vLd;
    }

    public void setvLd(String vLd) {
        this.vLd = vLd;
    }

    /**
     * Length and load are held as text, so any comparison or arithmetic on them needs parsing
     * first.
     */
    private String vLn;//车长

    private String vLd;//载重

    private String vAudit;//审核状态

    public String getvAudit() {
        return vAudit;
    }

    public void setvAudit(String vAudit) {
        this.vAudit = vAudit;
    }

    public String getvDefault() {
        return vDefault;
    }

    public void setvDefault(String vDefault) {
        this.vDefault = vDefault;
    }

    public String getVls() {
        return vls;
    }

    public void setVls(String vls) {
        this.vls = vls;
    }

    public int getIsdd() {
        return isdd;
    }

    public void setIsdd(int isdd) {
        this.isdd = isdd;
    }

    public int getIscs() {
        return iscs;
    }

    public void setIscs(int iscs) {
        this.iscs = iscs;
    }

    private String vDefault;//是否是默认车辆

    private String vls;//默认车辆状态

    /**
     * Unlike the other fields these are ints, so an unset flag reads as 0 instead of null.
     */
    private int isdd;//是否支持点到单
    private int iscs;//是否支持超时收费

    private String carGouzao;// 车辆结构

    public String getCarGouzao() {
        return carGouzao;
    }

    public void setCarGouzao(String carGouzao) {
        this.carGouzao = carGouzao;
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

    private String carWidth;// 车宽度
    private String carHeight;// 车高度
}
