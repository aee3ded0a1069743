/*
 * A plain data holder for one company review, with string fields plus a numeric score, exposed
 * only through getters and setters.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 企业评价
 */
public class Evaluate {
    private String driverName;// 评价司机姓名
    private String plateNumber;// 车牌号
    private String content;// 评价内容
    /**
     * score is a double, so fractional values such as 4.5 are kept; it is 0.0 when unset.
     */
    private double score;// 评分
    /**
     * The time is kept as a string, and the class neither parses nor formats it.
     */
    private String time;// 评价时间

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
