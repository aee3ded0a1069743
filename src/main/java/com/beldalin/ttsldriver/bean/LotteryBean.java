package com.beldalin.ttsldriver.bean;

/**
 * 抽奖活动：cs 状态(0 未开始/1 可抽奖/2 已完成)，ss 提醒状态，st 距开始秒数
 */
public class LotteryBean {
    private String id;
    private String cs;
    private String ss;
    private String st;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
