/*
 * Caches a grid cell's ImageView so GridAdapter can fill recycled cells without calling
 * findViewById again.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.ImageView;

// GridView适配器视图持有者
public class GridViewHolder {
	public ImageView image;
	final GridAdapter adapter;
	public GridViewHolder(GridAdapter adapter)
	{
		this.adapter=adapter;
	}
}
