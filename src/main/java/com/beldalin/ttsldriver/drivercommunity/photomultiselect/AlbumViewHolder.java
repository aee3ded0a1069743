/*
 * Keeps one album row's thumbnail and name views so that recycled rows skip repeated view lookups.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    ImageView thumbnail;
    TextView nameView;
	final AlbumListAdapter adapter;
	AlbumViewHolder(AlbumListAdapter adapter){
    	this.adapter = adapter;
    }
}
