/*
 * When the reason dialog's damage option is picked, writes the fixed damage remark into the remark
 * field of the row whose choose button opened the dialog.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.BreakCallback;

class DamageOptionCallback implements BreakCallback {
	final ItemClickListener itemListener;
	DamageOptionCallback(ItemClickListener itemListener)
	{
		this.itemListener=itemListener;
	}
	@Override
	public void onBreak() {
		itemListener.holder.remarkEdit.setText("物品损坏");
	}
}
