/*
 * Passes page events from a WebView to the HdcBrowserActivity it is built with. Loading progress
 * goes to the activity's handler as message 1 carrying the percentage. JavaScript alert() and
 * confirm() are replaced by the app's own dialogs. These are kept in the activity's alertDialog
 * and confirmDialog fields so a button press can find and clear them.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

class MyWebChromeClient extends WebChromeClient {

    final HdcBrowserActivity activity;

    MyWebChromeClient(HdcBrowserActivity browseractivity) {
        super();
        activity = browseractivity;
    }

    @Override
    public void onProgressChanged(WebView webview, int i)
    {
        super.onProgressChanged(webview, i);
        // Progress goes through the handler instead of touching views here; what is 1 and obj is
        // an Integer from 0 to 100.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = Integer.valueOf(i);
        activity.handler.sendMessage(message);
    }

    @Override
    public boolean onJsAlert(WebView webview, String s, String s1, final JsResult result)
    {
        super.onJsAlert(webview, s, s1, result);
        // A new alert dialog is built only when none exists or the current one is hidden.
        if(activity.alertDialog == null || !activity.alertDialog.isShowing())
        {
            Button button;
            Button button1;
            TextView textview1;
            View view = activity.mContext.getLayoutInflater().inflate(R.layout.hdcdialog, null);
            activity.alertDialog = new Dialog(activity.mContext, R.style.dialog);
            // Not cancelable, so only the confirm button closes it.
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.setContentView(view, new android.support.v7.widget.LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout framelayout = (FrameLayout)view.findViewById(R.id.framedialog);
            // The frame is four fifths of the screen width, e.g. 1080 px gives 864 px.
            framelayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(4 * AppHelper.getScreenWidth(activity.mContext) / 5, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textview = (TextView)view.findViewById(R.id.tv_header);
            textview1 = (TextView)view.findViewById(R.id.tv_content);
            button = (Button)view.findViewById(R.id.btn_cancle);
            TextView textview2 = (TextView)view.findViewById(R.id.tv_divider);
            button1 = (Button)view.findViewById(R.id.btn_submit);
            // The cancel button and divider are hidden, leaving one confirm button; the page title
            // becomes the header and the message s1 the body.
            button.setVisibility(View.GONE);
            textview2.setVisibility(View.GONE);
            textview.setText(webview.getTitle());
            button1.setText(activity.getString(R.string.str_btn_confirm));
            button1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // confirm() lets the page go on; the field is then set to null so the next
                    // alert builds a fresh dialog.
                    result.confirm();
                    if(activity.alertDialog != null)
                    {
                        activity.alertDialog.cancel();
                        activity.alertDialog.dismiss();
                        activity.alertDialog = null;
                    }
                }
            });
            textview1.setText(s1);
            activity.alertDialog.show();
        }
        // Returning true tells the WebView the app handles the dialog, so no default one is shown.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webview, String s, String s1, final JsResult result)
    {
        super.onJsConfirm(webview, s, s1, result);
        // Each call builds a new MessageDialog and stores it in confirmDialog, replacing any
        // earlier one.
        activity.confirmDialog = new MessageDialog(activity.mContext, webview.getTitle(), s1);
        activity.confirmDialog.setSubmitCallback(new SubmitCallback() {

            @Override
            public void onSubmitClick()
            {
                // Confirm and cancel each resolve the JsResult once, close the dialog and clear
                // the field, so the page's confirm() gets true or false.
                result.confirm();
                activity.confirmDialog.dismiss();
                activity.confirmDialog = null;
            }
        });
        activity.confirmDialog.setCancelCallback(new CancelCallback() {

            @Override
            public void onCancleClick()
            {
                result.cancel();
                activity.confirmDialog.dismiss();
                activity.confirmDialog = null;
            }
        });
        activity.confirmDialog.show();
        return true;
    }

}
