/*
 * Handles the server's reply to a loading confirmation sent from ZhuanghuoEditActivity. A
 * successful reply is parsed as JSON. Status 1 clears the activity's in-progress edit state, then
 * checks IsArrive: 0 shows a not-yet-arrived warning, while 1 confirms, starts location updates
 * whose fixes ArriveConfirmLocationListener uploads, and closes the activity. Any status other
 * than 1 or 6 shows the server's msg, and status 6 shows nothing. Both success and network failure
 * dismiss the activity's progress dialog first.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ArriveConfirmCallback extends AjaxCallBack
{
    final ZhuanghuoEditActivity activity;

    ArriveConfirmCallback(ZhuanghuoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object paramT)
    {
        String temp = (String) paramT;
        handleArriveResult(temp);
    }

    public void handleArriveResult(String jsonData)
    {
        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON.
        activity.prodia.dismiss();
        LogUtils.printOut("ZhuanghuoEditActivity", jsonData);
        try
        {
            JSONObject obj = new JSONObject(jsonData);
            int status = obj.getInt("status");
            if (status == 1)
            {
                activity.addViewNum = 0;
                activity.commonview = null;
                activity.commonbean = null;
                // getInt throws JSONException when IsArrive is missing; the catch only logs it, so
                // the user sees no toast.
                int isArrive = obj.getInt("IsArrive");
                if (isArrive == 0)
                {
                    ToastUtils.show("还未到达该站，不可进行此操作!",
                            Toast.LENGTH_LONG);
                }
                else if (isArrive == 1)
                {
                    Toast.makeText(activity, "装货确认成功！",
                            Toast.LENGTH_LONG).show();

                    // The helper is built on the application context rather than on the activity,
                    // which finishes a few lines below.
                    LocationClientHelper locationHelper = new LocationClientHelper(
                            activity.getApplicationContext());
                    locationHelper.start();
                    locationHelper.registerListener(new ArriveConfirmLocationListener(this));
                    activity.finish();
                }
            }
            else if (status != 6)
            {
                Toast.makeText(activity, obj.getString("msg"),
                        Toast.LENGTH_LONG).show();
            }
        }
        catch (JSONException e)
        {
            LogUtils.logError("ZhuanghuoEditActivity", e.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg)
    {
        activity.prodia.dismiss();
        ToastUtils.show(activity
                .getResources().getString(R.string.network_anomalies));
    }
}
