/*
 * Handles the response for the first page of InterActionActivity's list. When s is "1" it sets
 * recordCount from tCt and decompresses da. Unless the count is zero or the body is empty, it then
 * replaces mData through initListData and refreshes the list with a 1 px divider. When s is "0" it
 * shows the no-data view, when s is "2" it passes auth to the auth helper, and otherwise it shows
 * m as a toast. On network failure, a list with no items gets a server-error placeholder whose
 * retry calls initData again.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class InterActionListCallBack extends AjaxCallBack {
    final InterActionActivity activity;

    InterActionListCallBack(InterActionActivity interactionactivity) {
        super();
        activity = interactionactivity;
    }

    @Override
    public void onSuccess(Object obj) {
        parseListResponse((String)obj);
    }

    public void parseListResponse(String s) {
        try {
            JSONObject jsonobject = JSON.parseObject(s);
            if(jsonobject.containsKey("s")&&"1".equals(jsonobject.getString("s"))) {
	            // tCt must be an integer string; a missing or bad value throws, the error is
	            // printed, and the list is left as it was.
	            activity.recordCount = Integer.parseInt(jsonobject.getString("tCt"));
	            String respBody = GzipStringUtils.decompress(jsonobject.getString("da"));
	            if(0 == activity.recordCount||StringUtils.isEmptyOrNull(respBody))
	            {
	                activity.noDataShow();
	                return;
	            } 
	            // Clearing before initListData makes this a full replace, unlike the page
	            // callback, which appends.
	            activity.mData.clear();
	            activity.initListData(respBody);
	            activity.listview.setDivider(new ColorDrawable(Color.parseColor("#e4e4e4")));
	            activity.listview.setDividerHeight(1);
	            activity.mAdapter.notifyDataSetChanged();
            }
            else{
	    		if("0".equals(jsonobject.getString("s")))
	    		{
	    			activity.noDataShow();
	    		}
	    		else if("2".equals(jsonobject.getString("s")))
	    		{
	        		AuthDialogHelper.handleAuthStatus(activity.mContext, jsonobject.getString("auth"));
	    		}
	    		else
	    			ToastUtils.show(jsonobject.getString("m"));
            }
        }
        catch(Exception exception){
            exception.printStackTrace();
        }
        finally{
	         // The broadcast runs after every parse attempt, including the early return and
	         // exceptions.
	         activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.DRIVER_INTERACTION"));
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        if(activity.mAdapter == null || activity.mAdapter.getItems().isEmpty())
            activity.listview.setAdapter(new NoDataAdapter(activity, R.string.server_error, R.mipmap.loading_failed, new InterActionRetryListener(this)));
    }

}
