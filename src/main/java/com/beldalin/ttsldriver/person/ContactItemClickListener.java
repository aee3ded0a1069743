/*
 * Toggles a contact's checked flag when its list row is tapped, then recounts the checked contacts
 * across the whole adapter to enable or disable the two buttons and update the selection label.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.bean.ContactBean;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	ContactItemClickListener(ConcatersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {

		ContactBean contact = (ContactBean) activity.adapter.getItem(i);
		if (contact.getIsCheck())
			contact.setIsCheck(false);
		else {
			contact.setIsCheck(true);
		}
		activity.adapter.notifyDataSetChanged();
		int num = 0;
		for (ContactBean cb : activity.adapter.getContacts()) {
			if (cb.getIsCheck())
				num++;
		}
		if (num == 0) {
			activity.btn_top.setEnabled(false);
			activity.btn_right.setEnabled(false);
		} else {
			activity.btn_top.setEnabled(true);
			activity.btn_right.setEnabled(true);
		}

		// With three contacts checked the label reads 已选3人; with none it reads 已选0人 and both
		// buttons are disabled.
		activity.btn_left.setText("已选" + num + "人");

	}

	final ConcatersListActivity activity;

}
