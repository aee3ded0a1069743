package com.beldalin.ttsldriver.etms;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder{
	TextView titleView;
	TextView subtitleView;
	LinearLayout firstLayout;
	TextView firstLabel;
	EditText firstEdit;
	EditText secondEdit;
	EditText thirdEdit;
	TextView secondLabel;
	LinearLayout secondLayout;
	TextView thirdLabel;
	TextView fourthLabel;
	EditText nameEdit;
	EditText countEdit;
	EditText weightEdit;
	LinearLayout thirdLayout;
	TextView fifthLabel;
	TextView sixthLabel;
	EditText fourthEdit;
	EditText fifthEdit;
	EditText sixthEdit;
	/**
	 * 异常类型
	 */
	EditText seventhEdit;
	TextView seventhLabel;
	TextView eighthLabel;
	LinearLayout fourthLayout;

	final GoodsAdapter owner;
	
	public ItemViewHolder(GoodsAdapter owner){
		this.owner = owner;
	}
}
