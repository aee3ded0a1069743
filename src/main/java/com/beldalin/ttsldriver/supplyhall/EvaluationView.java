/*
 * Builds the post-call evaluation panel. It inflates the good_source_evaluation layout and fills
 * its list with options read as a JSON array from the app preferences. Each option becomes a map
 * of evaid and evacon shown by EvaluationAdapter. Tapping one submits it through
 * EvaluationSubmitListener using this view's type and sourceId. The listener set through
 * setListener is what closes the dialog and updates the row; with none set, the tap only posts.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationView {

    /**
     * Built once when the class loads, from the UrlBean prefix.
     */
    static String evaluationUrl = UrlBean.getUrlPrex() + "/GoodSourceEvaluation";
    String type = "";
    String sourceId = "";
    final Activity activity;
    private final AppPreferences appConfig;
    private final AppPreferences appConfigUser;
    EvaluationCallback listener;

    public EvaluationView(String type, String sourceId, Activity activity) {
        this.type = type;
        this.sourceId = sourceId;
        this.activity = activity;
        appConfig = new AppPreferences(activity);
        // A second preference store keyed by the logged-in phone number; createView reads only the
        // app-wide store.
        appConfigUser = new AppPreferences(activity, appConfig.getPhoneNum());
    }

    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.good_source_evaluation, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_list);

        List<Map<String, String>> data = new ArrayList<>();
        String goodsEvaluationStr = appConfig.getGoodsEvaluation();
        // An empty or null stored string is replaced by "[]", giving an empty option list instead
        // of a parse failure.
        JSONArray jsonArray = JSONArray
                .parseArray(!TextUtils.isEmpty(goodsEvaluationStr) ? goodsEvaluationStr : "[]");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Map<String, String> map = new HashMap();
            map.put("evaid", jsonObject.getString("evaid"));
            map.put("evacon", jsonObject.getString("evacon"));
            data.add(map);
        }
        // Each option keeps only evaid and evacon; other JSON fields are dropped.
        EvaluationAdapter adapter = new EvaluationAdapter(this, activity, data, R.layout.goods_evaluation_item);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    public void setListener(EvaluationCallback listener) {
        this.listener = listener;
    }
}
