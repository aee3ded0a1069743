/*
 * Serializable record of one photo: its url, local file path, remark and a checked flag that
 * starts false.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import java.io.Serializable;

public class PhotoData implements Serializable {
	public String url;
	public String filePath;
	public String remark;
	public boolean checked = false;
}
