package com.beldalin.ttsldriver.etms;

import android.widget.ImageView;

public class ImageHolder {
    final RefuseImageAdapter adapter;
    public ImageView image;

    public ImageHolder(RefuseImageAdapter adapter)
    {
        this.adapter = adapter;
    }
}
