/*
 * Builds server URLs by appending fixed paths to base addresses, each read from the ttsl.server
 * system property with its own fallback. All four bases read that same property, so once it is set
 * they are identical.
 */
package com.beldalin.ttsldriver.bean;

import com.e6.hdcdes.DesUtil;

public class UrlBean {

	public static final String lottery = System.getProperty("ttsl.server", "http://lottery.example");
	/**
	 * Decrypted once when the class loads. If DesUtil.decrypt throws, class initialisation fails
	 * and every later use of UrlBean fails with it.
	 */
	public static final String walletKey = DesUtil.decrypt("R1uYD6go16O09gmEHBiDPLCoVNfH8kBdcRITG4KnbuTgy8ZVn2RT0g==");

	private static final String baseUrl = System.getProperty("ttsl.server", "http://service.example");
	private static final String upd = System.getProperty("ttsl.server", "http://upload.example");
	private static final String addrUpd = System.getProperty("ttsl.server", "http://position.example");

	public static String getEtmsUrl() {
		return baseUrl + "/AppEtms";
	}
	
	public static String getUrlPrex() {
		return baseUrl + "/AppV3";
	}
	
	public static String getUrlUpLoad() {
		return upd+"/home";
	}
	
	public static String getBaseUrl(){
		return baseUrl;
	}
	
	public static String getAddrUpUrl(){
		return addrUpd+"/SignPosition";
	}
	
	public static String getSharePic(){
		return baseUrl+"/share.png";
	}
	
}
