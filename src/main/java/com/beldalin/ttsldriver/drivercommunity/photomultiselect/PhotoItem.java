/*
 * One MediaStore image with its path and a selection flag; the same instances are held by albums
 * and activities, so a flag set in one place shows in all of them.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

public class PhotoItem {
	private int mediaId;
	private String path;
	private boolean selected;

	public PhotoItem(int mediaId,String path) {
		super();
		this.selected =false;
		this.mediaId = mediaId;
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
