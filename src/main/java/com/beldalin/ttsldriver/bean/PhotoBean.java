/*
 * Holds five photo references as strings with plain accessors.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 照片 bean
 * 
 * 
 */
public class PhotoBean {
	private String divePhoto;// 驾驶证
	private String lprePhoto;
	private String lbehPhoto;
	private String vprePhoto;
	private String vbehPhoto;
	
	/**
	 * Sets every field to an empty string so a fresh object never returns null. The setters accept
	 * null, so this holds only until one is called with it.
	 */
	public PhotoBean(){
		this.divePhoto="";
		this.lprePhoto="";
		this.lbehPhoto="";
		this.vprePhoto="";
		this.vbehPhoto="";
	}

	public String getDivePhoto() {
		return divePhoto;
	}

	public void setDivePhoto(String divePhoto) {
		this.divePhoto = divePhoto;
	}

	public String getLprePhoto() {
		return lprePhoto;
	}

	public void setLprePhoto(String lprePhoto) {
		this.lprePhoto = lprePhoto;
	}

	public String getLbehPhoto() {
		return lbehPhoto;
	}

	public void setLbehPhoto(String lbehPhoto) {
		this.lbehPhoto = lbehPhoto;
	}

	public String getVprePhoto() {
		return vprePhoto;
	}

	public void setVprePhoto(String vprePhoto) {
		this.vprePhoto = vprePhoto;
	}

	public String getVbehPhoto() {
		return vbehPhoto;
	}

	public void setVbehPhoto(String vbehPhoto) {
		this.vbehPhoto = vbehPhoto;
	}
}
