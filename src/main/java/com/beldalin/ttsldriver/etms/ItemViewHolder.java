/*
 * Holds the views of one goods row for GoodsAdapter so they are looked up once and then reused;
 * weight, count and volume each have a total, break, refuse and tag view, and remarkEdit is the
 * field the goods-break and quantity-mismatch callbacks write into.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder{
	TextView goodsNumText;
	TextView goodsNameText;
	LinearLayout countLayout;
	TextView weightText;
	EditText weightBreakEdit;
	EditText weightRefuseEdit;
	EditText weightEdit;
	TextView weightTagText;
	LinearLayout weightLayout;
	TextView countText;
	TextView volumeText;
	EditText countEdit;
	EditText countBreakEdit;
	EditText countRefuseEdit;
	LinearLayout volumeLayout;
	TextView volumeTagText;
	TextView countTagText;
	EditText volumeBreakEdit;
	EditText volumeRefuseEdit;
	EditText volumeEdit;
	/**
	 * 异常类型
	 */
	EditText remarkEdit;
	TextView decText;
	TextView chooseText;
	LinearLayout chooseLayout;

	/**
	 * The adapter this row belongs to, fixed at construction.
	 */
	final GoodsAdapter owner;
	
	public ItemViewHolder(GoodsAdapter owner){
		this.owner = owner;
	}
}
