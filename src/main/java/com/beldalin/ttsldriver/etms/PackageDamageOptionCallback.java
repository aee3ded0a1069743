/*
 * When the reason dialog's bag-break option is picked, puts the fixed packaging-damage remark into
 * the remark field of the row that opened the dialog.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.BagBreakCallback;

class PackageDamageOptionCallback implements BagBreakCallback {
	final ItemClickListener itemListener;
	PackageDamageOptionCallback(ItemClickListener itemListener)
	{
		this.itemListener=itemListener;
	}
	@Override
	public void onBagBreak() {
		itemListener.holder.remarkEdit.setText("包装破损");
	}
}
