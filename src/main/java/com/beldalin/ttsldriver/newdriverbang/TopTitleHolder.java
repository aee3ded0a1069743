/*
 * Caches a title view and a subtitle view for one row of a RelatedNewsAdapter list.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.widget.TextView;

public class TopTitleHolder {
	final RelatedNewsAdapter owner;

	public TopTitleHolder(RelatedNewsAdapter owner) {
		this.owner = owner;
	}
	TextView titleView;
	TextView subTitleView;
}
