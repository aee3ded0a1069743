/*
 * Plain record for one selectable goods line: waybill number, goods-line id and goods name, all
 * strings starting empty.
 */
package com.beldalin.ttsldriver.etms.model;

/**
 * 可选货物（GetTeamGoodsDetail 的 GoodsArr）的一条；字段按所存的接口字段命名，见各字段注释
 */
public class WaybillGoodsOption {
    /** WaybillNO */
    private String waybillNo = "";
    /** WaybillGoodsID */
    private String waybillGoodsId = "";
    /** GoodsName */
    private String goodsName = "";

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * Text here, unlike the int waybillGoodsId in OrderGoods, so convert before comparing the two.
     */
    public String getWaybillGoodsId() {
        return waybillGoodsId;
    }

    public void setWaybillGoodsId(String waybillGoodsId) {
        this.waybillGoodsId = waybillGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
