/*
 * Goods-break dialog callback that fills the clicked row's remark field with the fixed text for
 * spoiled goods.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.GoodsBreakCallback;

/**
 * 货物变质-回调接口实现
 */

class GoodsDeformedListener implements GoodsBreakCallback {

	final ItemClickListener host;
	
	GoodsDeformedListener(ItemClickListener host){
		this.host = host;
	}
	
	@Override
	public void onGoodsBreak() {
		host.holder.remarkEdit.setText("货物变质");
	}

}
