/*
 * Adapter for a one-line option list; each option is display text and a marker joined by a comma,
 * and only the text is shown.
 */
package com.beldalin.ttsldriver.main;

import android.content.Context;
import android.widget.TextView;

import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;

/**
 * 待货日期选项列表：选项格式为“显示文字,标记”，只显示逗号前的文字
 */
class TimeOptionAdapter extends BaseListAdapter<String> {

    TimeOptionAdapter(SetWaitingTimeChooseActivity activity, Context context, List<String> options) {
        super(context, options, android.R.layout.simple_list_item_1);
    }

    /**
     * Shows the text before the first comma, e.g. "明天,1" becomes "明天"; a string with no comma is
     * shown whole.
     */
    @Override
    public void convert(ViewHolder holder, String item) {
        ((TextView) holder.getView(android.R.id.text1)).setText(item.split(",")[0]);
    }
}
