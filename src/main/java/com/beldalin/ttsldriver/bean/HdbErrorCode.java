/*
 * Lists result codes, each constant supplying its own five-digit code string and description by
 * overriding two abstract methods.
 */
package com.beldalin.ttsldriver.bean;

public enum HdbErrorCode {
	SUCCESS { @Override public String val() { return "00000";} @Override public String desc() { return "成功"; } },
	NO_AUTHOR { @Override public String val() { return "10001";} @Override public String desc() { return "没有权限"; } },
	VER_SING_FAIL { @Override public String val() { return "20001";} @Override public String desc() { return "验签失败"; } },
	LOSE_NEED { @Override public String val() { return "20002";} @Override public String desc() { return "必要数据缺失"; } },
	OPEN_ACCOUNT_FAIL { @Override public String val() { return "20003";} @Override public String desc() { return "开户失败"; } },
	PWD_ERROR { @Override public String val() { return "20007";} @Override public String desc() { return "密码不正确"; } },
	
	/**
	 * This lone semicolon closes the constant list and must stay for the abstract methods below to
	 * compile.
	 */
	;
	
	/**
	 * Every constant must override both methods; a new constant without them will not compile.
	 */
	abstract public String val();
	abstract public String desc();	
}
