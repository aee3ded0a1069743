/*
 * Click handler for one evaluation option. It first closes the evaluation dialog, then posts the
 * option's text and id, with the listing's type and source id, to evaluationUrl. The response goes
 * to EvaluationResponseCallback, which updates the row only on success.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.view.View;

import com.beldalin.ttsldriver.application.RequestParamsFactory;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class EvaluationSubmitListener implements View.OnClickListener {
    final Map item;
    final EvaluationAdapter adapter;

    EvaluationSubmitListener(EvaluationAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the request is sent, so it does not wait on the network; with
        // no listener set, nothing is closed but the post still goes out.
        if (adapter.parent.listener != null) {
            adapter.parent.listener.dismiss();
        }

        FinalHttp http = new FinalHttp();
        // Base request parameters come from RequestParamsFactory for the view's activity; the
        // option fields are added on top.
        AjaxParams params = RequestParamsFactory.createParams(adapter.parent.activity);
        params.put("evacon", (String) item.get("evacon"));
        params.put("evaid", (String) item.get("evaid"));
        params.put("tp", adapter.parent.type);
        params.put("sourceid", adapter.parent.sourceId);

        http.post(EvaluationView.evaluationUrl, params, new EvaluationResponseCallback(this));
    }
}
