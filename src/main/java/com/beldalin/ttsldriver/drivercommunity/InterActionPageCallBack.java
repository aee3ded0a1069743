/*
 * Handles a later page that InterActionScrollListener requested. When s is "1" it decompresses da,
 * appends the rows through initListData without clearing, and refreshes the adapter. It shows a
 * toast once the row count equals recordCount. When s is "2" it passes auth to the auth helper;
 * other codes show m as a toast. Whatever the outcome, including network failure, it removes the
 * loading footer that the scroll listener added.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class InterActionPageCallBack extends AjaxCallBack {
    final InterActionScrollListener scrollListener;

    InterActionPageCallBack(InterActionScrollListener interactionscrolllistener) {
        super();
        scrollListener = interactionscrolllistener;
    }

    @Override
    public void onSuccess(Object obj) {
        parsePageResponse((String)obj);
    }

    public void parsePageResponse(String s) {
        try {
            JSONObject jsonobject = JSON.parseObject(s);
            if("1".equals(jsonobject.getString("s")) )
            {
	           String respBody = GzipStringUtils.decompress(jsonobject.getString("da"));
	           // An empty page returns early, but the finally block still removes the footer.
	           if(StringUtils.isEmptyOrNull(respBody))
	           {
	        	   return;
	           }
	           scrollListener.activity.initListData(respBody);
	           scrollListener.activity.mAdapter.notifyDataSetChanged();
	           // For example, with recordCount 45 and pages of 20, the toast appears when the
	           // third page brings the count to 45.
	           if(scrollListener.activity.mAdapter.getCount() == scrollListener.activity.recordCount)
	               ToastUtils.show("\u6570\u636e\u5168\u90e8\u52a0\u8f7d\u5b8c\u6210");
            }
            else{
        		if("2".equals(jsonobject.getString("s")))
            		AuthDialogHelper.handleAuthStatus(scrollListener.activity.mContext, jsonobject.getString("auth"));
            	else
            		ToastUtils.show(jsonobject.getString("m"));
            }
        }
        catch(Exception exception){
            exception.printStackTrace(); 
        } 
        finally{
            scrollListener.activity.removeFoot();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
	    ToastUtils.show(R.string.server_error);
        scrollListener.activity.removeFoot();
    }

}
