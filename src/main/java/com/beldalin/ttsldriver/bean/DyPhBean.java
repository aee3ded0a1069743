/*
 * One slot in the post photo grid, holding its ret state, a file path and an optional decoded
 * Bitmap.
 */
package com.beldalin.ttsldriver.bean;

import android.graphics.Bitmap;

/**
 * 发帖九宫格中的一张照片
 */
public class DyPhBean {
    /** -2：添加按钮 -1：未上传 0：上传失败 1：上传成功 */
    private int ret;
    private String photoPath;
    /**
     * The bean only holds the Bitmap reference and never recycles it, so whoever creates the
     * bitmap decides when it is released.
     */
    private Bitmap bitmap;

    /**
     * A new bean has ret 0, which the field's own value list reads as upload failed, until setRet
     * is called.
     */
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
