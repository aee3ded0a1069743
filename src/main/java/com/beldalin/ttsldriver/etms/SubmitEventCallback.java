/*
 * Handles the server reply to an event submission from UpdateEventActivity. When status is 1, it
 * shows a toast, starts a location client whose fixes go to LocationCallback, and records the
 * returned eventID with the attached file path. It then sends message 1 to the activity's handler
 * when file type 2, 3 or 4 is set, and closes the activity. Any other status shows the server's
 * msg, except 6, which shows nothing; in both cases the activity stays open. A network failure
 * dismisses the progress dialog and shows a toast.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Message;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitEventCallback extends AjaxCallBack
{

    SubmitEventCallback(UpdateEventActivity updateEventActivity)
    {
        super();
        activity = updateEventActivity;
    }

    @Override
    public void onSuccess(Object t)
    {
        // The body must arrive as a String; any other type throws ClassCastException here.
        String str = (String)t;
        handleSubmitResult(str);
    }

    public void handleSubmitResult(String str) {
        // The dialog is dismissed before parsing, so it closes even when the JSON is malformed and
        // only logged.
        activity.prodia.dismiss();
        LogUtils.printOut(activity.TAG, str);
        int i;
        JSONObject object;
        try {
            object = new JSONObject(str);
            i = object.getInt("status");
            if(i == 1)
            {
                Toast.makeText(activity, "\u4E0A\u62A5\u4E8B\u4EF6\u6210\u529F\uFF01", 1).show();
                LocationClientHelper helper2 = new LocationClientHelper(activity.getApplicationContext());
                helper2.start();
                LocationCallback callback = new LocationCallback(SubmitEventCallback.this);
                helper2.registerListener(callback);
                if(object.has("eventID"))
                {
                    int j = object.getInt("eventID");
                    // Stored statically so UpdateEventUploadConnection can pass it to the upload
                    // binder later.
                    UpdateEventActivity.staticEventID = j;

                    // 创建一个 StringBuilder 对象
                    StringBuilder sb = new StringBuilder();
                    // 遍历列表
                    for (int f = 0; f < SelectedImages.paths.size(); f++) {
                        // 将对象转换为字符串并添加到 StringBuilder 中
                        sb.append(SelectedImages.paths.get(f));
                        // 每个路径后都追加分号分隔符
                        if (f < SelectedImages.paths.size()) {
                            sb.append(";");
                        }
                    }

                    // Picks what is stored with the ID: the joined image paths for type 2,
                    // audio_path for 3, vedio_path for 4 and an empty string otherwise. For
                    // example, image paths "a" and "b" give "a;b;".
                    String str1 = "";
                    if(activity.file_type != 2)
                    {
                        if(activity.file_type == 3)
                        {
                            str1 = activity.audio_path;
                        } else
                        {
                            if(activity.file_type == 4)
                                str1 = activity.vedio_path;
                        }
                    } else {
                        str1 = sb.toString();
                    }
                    activity.userMsg.setEventIdPath(j, str1);
                }
                if(activity.file_type == 2 || activity.file_type == 3 || activity.file_type == 4)
                {
                    // The message is sent before finish, so the handler gets it even though the
                    // activity is closing.
                    Message message = new Message();
                    message.what = 1;
                    activity.handler.sendMessage(message);
                }
                activity.finish();
            } else
            if(i != 6)
            {
                // A reply without "msg" throws JSONException here, which is then logged.
                Toast.makeText(activity.mActivity, object.getString("msg"), 1).show();
            }
        } catch (JSONException e) {
            LogUtils.logError(activity.TAG, e.getMessage());
        }
    }

    @Override
    public void  onFailure(Throwable throwable, String str)
    {
        activity.prodia.dismiss();
        ToastUtils.show(activity.getResources().getString(R.string.network_anomalies), 1);
    }

    final UpdateEventActivity activity;
}
