/*
 * Holds one prize-win entry as seven strings with accessors and no logic. Even ismax is text, so
 * callers compare strings rather than booleans.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 获取中奖列表bean——弹出中奖
 * 
 * 
 */
public class WinListBean {
	private String ismax;// 是否最高
	/**
	 * The field starts uppercase, but its accessors are getGoodType and setGoodType, so
	 * accessor-based tools expose it as goodType.
	 */
	private String GoodType;// 商品类型
	private String nm;// 中奖名称
	private String ct;// 中奖内容
	private String grdid;
	private String gn;// 商品名称
	private String dpic;// 展示图片

	public String getDpic() {
		return dpic;
	}

	public void setDpic(String dpic) {
		this.dpic = dpic;
	}

	public String getGoodType() {
		return GoodType;
	}

	public void setGoodType(String goodType) {
		GoodType = goodType;
	}

	public String getIsmax() {
		return ismax;
	}

	public void setIsmax(String ismax) {
		this.ismax = ismax;
	}

	public String getGn() {
		return gn;
	}

	public void setGn(String gn) {
		this.gn = gn;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getGrdid() {
		return grdid;
	}

	public void setGrdid(String grdid) {
		this.grdid = grdid;
	}

}
