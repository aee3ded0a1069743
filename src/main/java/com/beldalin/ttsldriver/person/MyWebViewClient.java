/*
 * Keeps link navigation inside the activity's WebView, turns tel: links into a call dialog and
 * shows the activity's progress bar during each page load. mIsLoadResource records whether any
 * resource load or in-app navigation happened since the page started. When a page finishes or
 * fails with the flag still false, loading stops and the activity's handler gets message 3.
 */
package com.beldalin.ttsldriver.person;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.StringUtils;

/**
 * 重写WebViewClient类，监听Load事件，避免用户点击链接后，转到其他浏览器
 */
class MyWebViewClient extends WebViewClient {

    MyWebViewClient(HdcBrowserActivity browseractivity) {
        super();
        activity = browseractivity;
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        mIsLoadResource = false;
        activity.progressbar.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.progressbar.setVisibility(View.GONE);
        if(!mIsLoadResource)
        {
            webview.stopLoading();
            activity.handler.sendEmptyMessage(3);
        }
        mIsLoadResource = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Any URL containing tel: opens the call dialog with every "tel:" removed, so "tel:12345"
        // dials 12345, and the WebView does not navigate.
        if(s.contains("tel:"))
            CallUtils.showCallDialog(activity.mContext, "\u62E8\u6253\u7535\u8BDD", (new StringBuilder("\u8054\u7CFB\u7535\u8BDD\uFF1A")).append(s.replace("tel:", "")).toString(), s.replace("tel:", ""));
        else
        {
            super.shouldOverrideUrlLoading(webview, s);
            mIsLoadResource = true;
            webview.loadUrl(s);
            if(!StringUtils.isEmptyOrNull(webview.getTitle()))
                activity.tvTitle.setText(webview.getTitle());
        }
        // True in both branches, so the WebView never follows a link by itself; followed links are
        // loaded through loadUrl above.
        return true;
    }

    @Override
    public void onLoadResource(WebView webview, String s)
    {
        super.onLoadResource(webview, s);
        mIsLoadResource = true;
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1)
    {
        // On error the load stops and the view is cleared; message 3 is sent only if no resource
        // had loaded.
        webview.stopLoading();
        webview.clearView();
        if(!mIsLoadResource)
            activity.handler.sendEmptyMessage(3);
        super.onReceivedError(webview, i, s, s1);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler, String s, String s1)
    {
        super.onReceivedHttpAuthRequest(webview, httpauthhandler, s, s1);
    }

    /**
     * Reset in onPageStarted and after each onPageFinished; set by onLoadResource and by followed
     * links.
     */
    boolean mIsLoadResource;
    final HdcBrowserActivity activity;


}
