/*
 * Holds the thumbnail, check mark and count views of one list row, together with the PhotoAdapter
 * passed in at construction.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoItemHolder {
	final PhotoAdapter adapter;
	ImageView thumbnail;
	ImageView checkMark;
	TextView countText;
	
	PhotoItemHolder(PhotoAdapter adapter) { this.adapter = adapter; }
}
