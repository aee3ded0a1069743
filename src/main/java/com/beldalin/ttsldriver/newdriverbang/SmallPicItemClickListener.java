/*
 * Opens SmallPicActivity for a tapped news row, passing the item's tid and type.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 新闻列表Item点击监听器
 */
class SmallPicItemClickListener implements AdapterView.OnItemClickListener {

    final BaseNewsFragment list;

    SmallPicItemClickListener(BaseNewsFragment list) {
        this.list = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of items, so position 1 reads items[0]. Position 0 has
        // no item and must not reach here.
        int tid = list.items.get(position - 1).getTid();
        int type = list.items.get(position - 1).getType();
        Intent intent = new Intent(list.activity, SmallPicActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", type);
        list.startActivity(intent);
    }
}
