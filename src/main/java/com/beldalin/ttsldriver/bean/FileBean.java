/*
 * Pairs a photo waiting for upload with the widgets that show its state: the local path, the
 * photoId and photoUrl, plus the progress bar, text and delete views of its row. Because it holds
 * view references, a bean kept after its screen is gone still refers to those views.
 */
package com.beldalin.ttsldriver.bean;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 待上传的照片及其界面控件
 */
public class FileBean {
    private String filePath;
    private String photoId;
    private String photoUrl;
    /**
     * The bean only stores these views; updating them is left to the code that performs the
     * upload.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private View delView;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public View getDelView() {
        return delView;
    }

    public void setDelView(View delView) {
        this.delView = delView;
    }
}
