package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallBack extends AjaxCallBack {
	final NewOrderActivity activity;
	private final int type;
	   
	TaskListCallBack(NewOrderActivity activity, int type){
		this.activity = activity;
        this.type = type;
    }
	
	@Override
	public void onSuccess(Object t) {
		String obj = (String) t;
		parseWaybills(obj);
	}
	
	public void parseWaybills(String obj){
		LogUtils.printOut(this.activity.TAG, obj);
		activity.lv_newWaybill.stopRefresh();
		if(type==0){
			activity.lay_refresh.setVisibility(View.GONE);
		}
		try {
			JSONObject json = new JSONObject(obj);
			int status = json.getInt("s");
			if(status==1){
				if(json.has("tCt")){
					NewOrderActivity.recordCount = json.getInt("tCt");
					NewOrderActivity.pageCount = json.getInt("tPg");
				}else{
					NewOrderActivity.recordCount = 0;
				}
				JSONArray data = null;
				if(!json.has("da")||"".equals(json.getString("da"))){
					activity.noDataShow();
					Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
				}else{
					data = json.getJSONArray("da");
				}
				if(NewOrderActivity.recordCount==0||data==null||data.length()==0){
					activity.noDataShow();
					Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
				}else{
					if(type==1||type==0){
						activity.newOrderList.clear();
					}
					for(int i=0;i<data.length();i++){
						JSONObject item = data.getJSONObject(i);
						ShipmentInfo order = new ShipmentInfo();

						if(item.has("oIdNo")){
							order.setOrderNo(item.getString("oIdNo"));
						}
						if(item.has("staCount")){
							order.setStopCount(item.getInt("staCount"));
						}
						if(item.has("sta")){
							order.setTaskStatus(item.getInt("sta"));
						}
						if(item.has("fC")){
							order.setFromCompany(item.getString("fC"));
						}
						if(item.has("fAddr")){
							order.setFromAddress(item.getString("fAddr"));
						}
						if(item.has("tC")){
							order.setToCompany(item.getString("tC"));
						}
						if(item.has("tAddr")){
							order.setToAddress(item.getString("tAddr"));
						}
						if(item.has("cNm")){
							order.setCreatorName(item.getString("cNm"));
						}
						if(item.has("dNm")){
							order.setCorpName(item.getString("dNm"));
						}
						if(item.has("cTm")){
							order.setDispatchTime(item.getString("cTm"));
						}
						if(item.has("sTm")){
							order.setStartTime(item.getString("sTm"));
						}
						if(item.has("vno")){
							order.setVehicleNo(item.getString("vno"));
						}
						if(item.has("mNm")){
							order.setCancelCorpName(item.getString("mNm"));
						}
						if(item.has("mTm")){
							order.setCancelTime(item.getString("mTm"));
						}
						if(item.has("oId")){
							order.setOrderId(item.getString("oId"));
						}
						if(item.has("otp")){
							order.setOrderType(item.getInt("otp"));
						}
						if(item.has("cTmStr")){
							order.setCreateTime(item.getString("cTmStr"));
						}
						activity.newOrderList.add(order);
					}
					if(type==0){
						activity.adapter = new WaybillAdapter(activity,activity,activity.newOrderList);
						activity.lv_newWaybill.setAdapter(activity.adapter);
					}else if(type==1||type==2){
						activity.adapter.notifyDataSetChanged();
					}
					int lastCount = activity.adapter.getCount();
					if(lastCount==NewOrderActivity.recordCount){
						activity.removeFoot();
						ToastUtils.show("数据全部加载完成", Toast.LENGTH_LONG);
					}else if(lastCount<NewOrderActivity.recordCount){
						activity.addFoot();
					}
				}
			}else if(status!=6){
				activity.removeFoot();
				activity.noDataShow();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			activity.noDataShow();
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		activity.lay_refresh.setVisibility(View.GONE);
		activity.lv_newWaybill.stopRefresh();
		activity.noDataShow();
		Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
	}
}
