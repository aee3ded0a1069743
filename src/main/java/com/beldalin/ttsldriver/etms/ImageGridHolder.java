package com.beldalin.ttsldriver.etms;

import android.widget.ImageView;

public class ImageGridHolder {
    final ImageGridAdapter adapter;
    public ImageView image;

    public ImageGridHolder(ImageGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
