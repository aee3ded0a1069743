package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Receipt image click, opens an image-browser activity with the current position. */
class ImageClickListener implements View.OnClickListener {
    final RefuseImageAdapter adapter;
    final int position;

    ImageClickListener(RefuseImageAdapter adapter, int paramInt) {
        this.adapter = adapter;
        this.position = paramInt;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, E6ImagePageActivity.class);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < adapter.paths.size(); i++) {
            list.add(adapter.paths.get(i));
        }
        intent.putExtra("listUri", (ArrayList<String>) list);
        intent.putExtra("pagerPos", this.position);
        adapter.activity.startActivity(intent);
    }

}
