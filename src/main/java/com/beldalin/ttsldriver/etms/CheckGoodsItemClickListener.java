package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.model.Notice;

class CheckGoodsItemClickListener implements android.view.View.OnClickListener {
    final CheckGoodsAdapter adapter;
    final Notice item;
    CheckGoodsItemClickListener(CheckGoodsAdapter checkGoodsAdapter, Notice notice) {
        adapter = checkGoodsAdapter;
        item = notice;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("waybillGoodsID", item.getTitle());
        intent.putExtra("goodsName", item.getContent());
        intent.putExtra("waybillNO", item.getPublishTime());
        adapter.activity.setResult(-1, intent);
        adapter.activity.finish();
    }
}
