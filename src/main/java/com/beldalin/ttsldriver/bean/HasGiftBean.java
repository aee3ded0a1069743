/*
 * A record of one redeemed prize, with every field kept as a string as received, including numeric
 * ones such as num and status.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 已兑换礼品券（兑奖记录）
 */
public class HasGiftBean {
	private String padid;// 兑奖记录id，"0" 表示不可查看详情
	private String tp;// 类型
	private String tm;// 时间
	private String num;// 奖品件数
	private String status;// 1 待处理 2 已发出 3 已收货 4 已使用 5 已过期
	private String etm;// 截止时间
	private String redna;// 名称

	public String getPadid() {
		return padid;
	}

	public void setPadid(String padid) {
		this.padid = padid;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * The status code is a string; anything outside the values listed on the field, or null when
	 * unset, has no defined meaning here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEtm() {
		return etm;
	}

	public void setEtm(String etm) {
		this.etm = etm;
	}

	public String getRedna() {
		return redna;
	}

	public void setRedna(String redna) {
		this.redna = redna;
	}

}
