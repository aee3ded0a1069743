package com.beldalin.ttsldriver.etms;

import android.os.Handler;
import android.os.Message;

/** Adapter Handler, on image-load message refreshes the adapter. */
class ImageGridHandler extends Handler {
    final ImageGridAdapter adapter;

    ImageGridHandler(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.activity.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
