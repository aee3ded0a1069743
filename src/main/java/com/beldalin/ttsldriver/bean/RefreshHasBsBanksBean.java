/*
 * Message object whose refresh flag tells a receiver whether to reload the bound bank-card list;
 * the flag defaults to false.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 已绑定银行卡列表需要刷新（EventBus 消息）
 */
public class RefreshHasBsBanksBean {
	private boolean refresh;

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

}
