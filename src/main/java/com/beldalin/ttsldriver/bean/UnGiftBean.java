/*
 * Holds one record with tm, an int type, redid, redna, a reason, etm and a selection flag, through
 * plain accessors only.
 */
package com.beldalin.ttsldriver.bean;

public class UnGiftBean {
	private String tm;// 时间
	/**
	 * An int, so an unset type reads as 0 rather than null.
	 */
	private int tp;// 类型

	private String redid;
	private String redna;
	private String reason;
	/**
	 * Starts false and is exposed as the checked property through isChecked and setChecked.
	 */
	private boolean isChecked;
	private String etm;

	public String getEtm() {
		return etm;
	}

	public void setEtm(String etm) {
		this.etm = etm;
	}

	public int getTp() {
		return tp;
	}

	public void setTp(int tp) {
		this.tp = tp;
	}

	public String getRedid() {
		return redid;
	}

	public void setRedid(String redid) {
		this.redid = redid;
	}

	public String getRedna() {
		return redna;
	}

	public void setRedna(String redna) {
		this.redna = redna;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
