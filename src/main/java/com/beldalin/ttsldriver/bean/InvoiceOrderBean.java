/*
 * Holds one waybill row for invoicing as plain strings, plus a selection flag. The class has no
 * checks of its own, so any validation is up to the code that fills it.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 申请发票的运单列表bean
 *
 */
public class InvoiceOrderBean {
	private String oid;// 运单号
	private String fc;// 起始城市
	private String tc;// 终点城市
	private String sdmy;// 开始时间
	private String tm;// 时间
	/**
	 * Starts false. isChecked and setChecked follow the boolean bean pattern, so the property is
	 * exposed as checked.
	 */
	private boolean isChecked;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	public String getTc() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public String getSdmy() {
		return sdmy;
	}

	public void setSdmy(String sdmy) {
		this.sdmy = sdmy;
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
