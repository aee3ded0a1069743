/*
 * Handles the server's answer to the running-task check started by RunningCheckClickListener. The
 * reply is parsed as JSON. When s is "1" and the da object carries runing, it shows one of two
 * prompts: an unfinished-task prompt (runing 1) wired to CompleteOrderListener and
 * CancelListenerA, or a start-transport confirmation wired to StartTransportListener and
 * CancelListenerB. For any other s, it toasts the m message if one is present. Every path,
 * including parse errors and HTTP failure, dismisses the loading dialog.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.etms.dialog.CommonDialog;
import com.beldalin.ttsldriver.etms.util.JsonHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RunningCheckCallBack extends AjaxCallBack {
	
	/**
	 * Gives access to the clicked order and, through adapter.activity, to the dialog, TAG and
	 * context. The child listeners read the same chain through their parent field.
	 */
	final RunningCheckClickListener clickListener;
	
	RunningCheckCallBack(RunningCheckClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onSuccess(Object t) {
		String obj = (String) t;
		handleRunningResponse(obj);
	}
	
	public void handleRunningResponse(String obj){
		System.out.println("runing-->"+obj);
		try{
			JSONObject json = new JSONObject(obj);
			if(json.has("s")&&json.getString("s").equals("1")){
    			//正常状态
				clickListener.adapter.activity.dialog.dismiss();
    			if(json.has("da")){
    				JSONObject data = json.getJSONObject("da");
    				if(data.has("runing")){
    					//0可以去执行任务 1有任务未完成
    					int runing = JsonHelper.getInt(data, "runing", 0);
    					// Any value other than 1, such as 0 or 2, leads to the start-transport
    					// confirmation.
    					if(runing==1){
    						CommonDialog oDialog1 = new CommonDialog(clickListener.adapter.activity,
    				    				"提示", "您还有任务车没有完成，请完成后再开始运输新的任务！", "去完成运单","取消");
    						oDialog1.show();
    						oDialog1.setSubmitCallback(new CompleteOrderListener(this));
    						oDialog1.setCancelCallback(new CancelListenerA(this));
    					}else{
    						CommonDialog oDialog2 = new CommonDialog(clickListener.adapter.activity,"去运输", "确定开始运输？",
    	                            "确定", "取消");
    	                    oDialog2.show();
    	                    oDialog2.setSubmitCallback(new StartTransportListener(this));
    	                    oDialog2.setCancelCallback(new CancelListenerB(this));
    					}
    				}
    			}
    		}else{
    			clickListener.adapter.activity.dialog.dismiss();
    			//异常情况
    			if(json.has("m")){
    				ToastUtils.show(json.getString("m"), Toast.LENGTH_LONG);
    			}
    		}
		}catch(Exception e){
			clickListener.adapter.activity.dialog.dismiss();
			LogUtils.logError(clickListener.adapter.activity.TAG, e.getMessage());
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		clickListener.adapter.activity.dialog.dismiss();
	}
}
