/*
 * Opens the call dialog for one company row, using that row's corpPhone value both in the message
 * text and as the number to call.
 */
package com.beldalin.ttsldriver.motocade;

import android.view.View;
import android.view.View.OnClickListener;

import com.beldalin.ttsldriver.util.CallUtils;

import java.util.Map;

class PhoneCallListener implements OnClickListener {
	
	final CorpListAdapter adapter ;
	final Map corp;
	PhoneCallListener(CorpListAdapter adapter,Map corp) {
		this.adapter = adapter;
		this.corp = corp;
	}
	@Override
	public void onClick(View v) {
		CallUtils.showCallDialog(adapter.activity, "拨打电话", "联系电话："+ (String) corp.get("corpPhone"), (String) corp.get("corpPhone"));
	}
}
