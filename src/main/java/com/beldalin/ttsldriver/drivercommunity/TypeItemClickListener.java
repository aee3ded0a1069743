/*
 * Selects a type cell. It stores the item's id in activity.selectId and highlights the tapped
 * label at once. It then notifies activity.typeGridAdapter, so every cell is restyled against the
 * new id and the previous choice loses its highlight.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;

import java.util.Map;

class TypeItemClickListener implements View.OnClickListener {

    final TypeGridAdapter adapter;
    final Map item;
    final TypeViewHolder holder;

    TypeItemClickListener(TypeGridAdapter adapterArg, Map itemArg, TypeViewHolder holderArg) {
        adapter = adapterArg;
        item = itemArg;
        holder = holderArg;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectId = ((String) item.get("id")).toString();
        holder.label.setBackgroundResource(R.drawable.fill_content_typegrid2);
        holder.label.setTextColor(adapter.activity.getResources().getColor(R.color.white));
        adapter.activity.typeGridAdapter.notifyDataSetChanged();
    }
}
