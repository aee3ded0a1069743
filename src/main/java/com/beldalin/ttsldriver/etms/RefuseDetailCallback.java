package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

@SuppressWarnings("rawtypes")
class RefuseDetailCallback extends AjaxCallBack {
    private static final String TAG = "RefuseDetailActivity";
    final RefuseDetailActivity activity;

    RefuseDetailCallback(RefuseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String)t);
    }

    public void handleResponse(String content) {
        LogUtils.printOut(TAG, content);
        activity.prodia.dismiss();
        activity.handleData(content);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.prodia.dismiss();
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.network_anomalies),
                Toast.LENGTH_LONG).show();
    }
}
