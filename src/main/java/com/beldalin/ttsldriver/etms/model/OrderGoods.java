/*
 * Serializable row of goods details for a delivery or loading confirmation: a numeric goods-line
 * id, a goods name, a text goods id and a sign remark, plus weight, volume and piece count, each
 * split into total, signed, damaged, denied and estimated figures. All fifteen quantities are
 * strings as received, so an unset quantity is an empty string rather than 0, and any sum or
 * comparison needs parsing first. Nothing here ties the parts to the totals.
 */
package com.beldalin.ttsldriver.etms.model;

import java.io.Serializable;

/**
 * 货物明细（交货、装货确认的一行货物）；字段按所存的接口字段命名，见各字段注释
 */
public class OrderGoods implements Serializable {
    /**
     * Fixed stream version; changing it stops older serialized rows from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /** WaybillGoodsID */
    private int waybillGoodsId;
    /** GoodName */
    private String goodName = "";
    /** GoodsID */
    private String goodsId = "";
    /** SignRemark */
    private String signRemark = "";
    /** TotalWeight */
    private String totalWeight = "";
    /** SignWeight */
    private String signWeight = "";
    /** DamageWeight */
    private String damageWeight = "";
    /** DenyWeight */
    private String denyWeight = "";
    /** EstimateWeight */
    private String estimateWeight = "";
    /** TotalVolume */
    private String totalVolume = "";
    /** SignVolume */
    private String signVolume = "";
    /** DamageVolume */
    private String damageVolume = "";
    /** DenyVolume */
    private String denyVolume = "";
    /** EstimateVolume */
    private String estimateVolume = "";
    /** TotalNumber */
    private String totalNumber = "";
    /** SignNumber */
    private String signNumber = "";
    /** DamageNumber */
    private String damageNumber = "";
    /** DenyNumber */
    private String denyNumber = "";
    /** EstimateNumber */
    private String estimateNumber = "";

    public int getWaybillGoodsId() {
        return waybillGoodsId;
    }

    /**
     * An int defaulting to 0, so 0 cannot be told apart from an id never set.
     */
    public void setWaybillGoodsId(int waybillGoodsId) {
        this.waybillGoodsId = waybillGoodsId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    /**
     * Unlike waybillGoodsId this identifier is text; the two come from separate keys, GoodsID and
     * WaybillGoodsID.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Free text stored as given; an empty string means no remark.
     */
    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    /**
     * No check links total and parts: e.g. total 10, signed 8, damaged 1, denied 1 is stored
     * exactly as given, and so is any set that does not add up.
     */
    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getSignWeight() {
        return signWeight;
    }

    public void setSignWeight(String signWeight) {
        this.signWeight = signWeight;
    }

    public String getDamageWeight() {
        return damageWeight;
    }

    public void setDamageWeight(String damageWeight) {
        this.damageWeight = damageWeight;
    }

    public String getDenyWeight() {
        return denyWeight;
    }

    public void setDenyWeight(String denyWeight) {
        this.denyWeight = denyWeight;
    }

    public String getEstimateWeight() {
        return estimateWeight;
    }

    public void setEstimateWeight(String estimateWeight) {
        this.estimateWeight = estimateWeight;
    }

    /**
     * Volumes follow the same five-way split as weights, all kept as text.
     */
    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getSignVolume() {
        return signVolume;
    }

    public void setSignVolume(String signVolume) {
        this.signVolume = signVolume;
    }

    public String getDamageVolume() {
        return damageVolume;
    }

    public void setDamageVolume(String damageVolume) {
        this.damageVolume = damageVolume;
    }

    public String getDenyVolume() {
        return denyVolume;
    }

    public void setDenyVolume(String denyVolume) {
        this.denyVolume = denyVolume;
    }

    public String getEstimateVolume() {
        return estimateVolume;
    }

    public void setEstimateVolume(String estimateVolume) {
        this.estimateVolume = estimateVolume;
    }

    /**
     * Piece counts are text too; parse before adding and expect an empty string when unset.
     */
    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(String signNumber) {
        this.signNumber = signNumber;
    }

    public String getDamageNumber() {
        return damageNumber;
    }

    public void setDamageNumber(String damageNumber) {
        this.damageNumber = damageNumber;
    }

    public String getDenyNumber() {
        return denyNumber;
    }

    public void setDenyNumber(String denyNumber) {
        this.denyNumber = denyNumber;
    }

    public String getEstimateNumber() {
        return estimateNumber;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setEstimateNumber(String estimateNumber) {
        this.estimateNumber = estimateNumber;
    }
}
