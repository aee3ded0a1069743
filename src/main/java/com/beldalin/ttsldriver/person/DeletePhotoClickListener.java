/*
 * Asks for confirmation before a photo is removed. A click opens a cancellable MessageDialog, and
 * its submit callback, DeletePhotoSubmitListener, uses this listener's activity, imageView and
 * itemView to do the deletion.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;
import android.widget.ImageView;

import com.beldalin.ttsldriver.dialog.MessageDialog;

class DeletePhotoClickListener implements View.OnClickListener {
    final MyBillDetailActivity activity;
    final ImageView imageView;
    final View itemView;

    DeletePhotoClickListener(MyBillDetailActivity activity, ImageView imageView, View itemView) {
        this.activity = activity;
        this.imageView = imageView;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View arg0) {
        MessageDialog messageDialog = new MessageDialog(activity.context, "删除照片", "删除照片");
        messageDialog.setCancelable(true);
        messageDialog.setSubmitCallback(new DeletePhotoSubmitListener(this));
        messageDialog.show();
    }
}
