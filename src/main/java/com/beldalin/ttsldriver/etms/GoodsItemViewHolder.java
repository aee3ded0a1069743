/*
 * Holds the widgets of one row in the loading goods edit list. For each of count, weight and
 * volume it keeps a layout, an expected-value text, an "actual" label and an editable field, plus
 * remark and choice widgets.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GoodsItemViewHolder
{
    final LoadingGoodsEditAdapter adapter;
    LinearLayout countLayout, weightLayout, volumeLayout, chooseLayout;
    TextView goodsNumText, goodsNameText, countText, weightText, volumeText,
            countTagText, weightTagText, volumeTagText, chooseText, decText;
    EditText remarkEdit, countEdit, weightEdit, volumeEdit;

    public GoodsItemViewHolder(LoadingGoodsEditAdapter adapter)
    {
        this.adapter = adapter;
    }
}
