/*
 * HTTP callback for a request made from NewOrderActivity. On success it logs the response and
 * passes it, with the stored type and data, to activity.handleData, then dismisses the activity's
 * loading dialog. On failure it runs the base handling and then dismisses the dialog.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class HandleDataCallBack extends AjaxCallBack {
	final NewOrderActivity activity;
	   
    /**
     * The request kind and extra payload are passed back unchanged to handleData together with the
     * response.
     */
    private final int type;
    private final String data;
   
    HandleDataCallBack(NewOrderActivity activity, int type, String data){
    	this.activity = activity;
        this.type = type;
        this.data = data;
    }
    
	@Override
	public void onSuccess(Object t) {
		String obj = (String) t;
		handleResponse(obj);
	}
	
	public void handleResponse(String obj){
		LogUtils.printOut(this.activity.TAG,"start-->>"+obj);
		activity.handleData(obj,type,data);
		
		// Dismissed after handleData returns, so if handleData throws, the dialog stays on screen.
		activity.dialog.dismiss();
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);

		activity.dialog.dismiss();
	}
}
