/*
 * Binds each evaluation option map to a TextView row and wires a click on it that submits that
 * option.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Context;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;
import java.util.Map;

class EvaluationAdapter extends BaseListAdapter<Map<String, String>> {
    final EvaluationView parent;

    public EvaluationAdapter(EvaluationView parent, Context context, List data, int res) {
        super(context, data, res);
        this.parent = parent;
    }

    @Override
    public void convert(ViewHolder holder, Map<String, String> item) {
        TextView tv = (TextView) holder.getView(R.id.tv_item);
        // The tag carries the option's evaid and the text its evacon; a fresh
        // EvaluationSubmitListener is attached on every bind, so a recycled row submits the item
        // it currently shows.
        tv.setTag(item.get("evaid"));
        tv.setText(item.get("evacon"));

        tv.setOnClickListener(new EvaluationSubmitListener(this, item));
    }
}
