/*
 * Handles the server reply listing post categories for PublishDynamicActivity. On success it
 * dismisses the progress dialog and parses the JSON. When s equals "1", each element of the da
 * array becomes a map with id (from mid) and content (from tl), added to the activity's
 * typeGridList. A new TypeGridAdapter is then bound to type_grid. On failure it dismisses the
 * dialog and shows a network error toast.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicTypeCallBack extends AjaxCallBack {
    final PublishDynamicActivity activity;

    DynamicTypeCallBack(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleTypeResponse((String) t);
    }

    public void handleTypeResponse(String str) {
        // Dismissed before parsing, so the dialog closes even when the JSON below is malformed.
        activity.prodia.dismiss();
        LogUtils.printOut("PuvlishDynamicActivity", str);
        JSONObject jobj;
        try {
            jobj = new JSONObject(str);
            if (jobj.has("s")) {
                if ("1".equals(jobj.getString("s"))) {
                    if (jobj.has("da")) {
                        JSONArray arr = jobj.getJSONArray("da");
                        // An absent or empty da array leaves type_grid without a new adapter.
                        if (arr != null && arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr
                                        .getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", obj.get("mid")
                                        .toString());
                                map.put("content", obj.get("tl")
                                        .toString());
                                // typeGridList is not cleared here, so each successful reply adds
                                // to whatever entries it already holds.
                                activity.typeGridList.add(map);
                            }
                            // The adapter is built once after the loop, so it sees the complete
                            // list.
                            activity.typeGridAdapter = new TypeGridAdapter(
                                    activity,
                                    activity,
                                    activity.typeGridList);
                            activity.type_grid
                                    .setAdapter(activity.typeGridAdapter);
                        }

                    }
                }

            }
        } catch (JSONException e) {
            // Malformed JSON or a missing mid or tl key lands here and is only logged, since the
            // dialog is already gone.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.prodia.dismiss();
        Toast.makeText(
                activity,
                activity.getResources().getString(
                        R.string.network_anomalies),
                Toast.LENGTH_LONG).show();
    }
}
