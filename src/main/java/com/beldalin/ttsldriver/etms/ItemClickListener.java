/*
 * Opens the reason dialog when a goods row's choose button is tapped. Each of its four options is
 * wired to a callback that reaches the tapped row's remark field through the stored holder.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.dialog.ReasonDialog;

class ItemClickListener implements View.OnClickListener {
	final GoodsAdapter adapter;
	final ItemViewHolder holder;
	ItemClickListener(GoodsAdapter adapter,ItemViewHolder holder)
	{
		this.adapter=adapter;
		this.holder=holder;
	}
	@Override
	public void onClick(View v) {
		ReasonDialog dialog = new ReasonDialog(adapter.owner);
		dialog.show();
		dialog.setBreakCallback(new DamageOptionCallback(this));
		dialog.setBagBreakCallback(new PackageDamageOptionCallback(this));
		dialog.setGoodsBreakCallback(new GoodsDeformedListener(this));
		dialog.setNormalCallback(new QuantityMismatchListener(this));
	}
}
