package com.beldalin.ttsldriver.etms.model;

/**
 * 可选货物（GetTeamGoodsDetail 的 GoodsArr）的一条；字段名与所存的接口字段不同，见各字段注释
 */
public class Notice {
    /** WaybillNO */
    private String publishTime = "";
    /** WaybillGoodsID */
    private String title = "";
    /** GoodsName */
    private String content = "";

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
