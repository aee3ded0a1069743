/*
 * Normal-dialog callback that fills the clicked row's remark field with the fixed text for a
 * quantity difference.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.NormalCallback;

/**
 * 数量差异-回调接口实现
 */

class QuantityMismatchListener implements NormalCallback {

	final ItemClickListener host;
	
	QuantityMismatchListener(ItemClickListener host){
		this.host = host;
	}
	
	@Override
	public void onNormal() {
		host.holder.remarkEdit.setText("实际数量差异");
	}

}
