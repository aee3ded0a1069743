/*
 * Holds a prize's name, rule text and picture as three independent strings, each null until set,
 * with no checks or derived values.
 */
package com.beldalin.ttsldriver.bean;

public class ShurenPeizhiBean {
	private String prizeName;
	private String prizeRule;
	private String prizePic;

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public String getPrizeRule() {
		return prizeRule;
	}

	public void setPrizeRule(String prizeRule) {
		this.prizeRule = prizeRule;
	}

	public String getPrizePic() {
		return prizePic;
	}

	public void setPrizePic(String prizePic) {
		this.prizePic = prizePic;
	}

}
