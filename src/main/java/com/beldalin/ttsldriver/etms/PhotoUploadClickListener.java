/*
 * Starts a re-upload of one event's file from the upload list. When the activity has no stored
 * path for the event, a dialog with only a confirm button says the data is lost. Otherwise it
 * records the event id, the file type and this row's status widgets on the activity, posts message
 * 1 to the activity's handler, and marks the row as uploading.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Message;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.dialog.CommonDialog;

class PhotoUploadClickListener implements View.OnClickListener
{

    final UpdateListAdapter   host;

    final int                 position;
    final int                 fileType;

    final UpdateListViewHolder     holder;

    PhotoUploadClickListener(UpdateListAdapter host, int position, int fileType,
            UpdateListViewHolder holder)
    {
        this.host = host;
        this.position = position;
        this.fileType = fileType;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        host.activity.uploadPath = host.activity.userMsg.getEventIdPath(position);
        // An empty path means nothing can be re-sent, so only the dialog is shown and no activity
        // state changes.
        if ("".equals(host.activity.uploadPath))
        {
            CommonDialog dialog = new CommonDialog(host.activity,
                    "提示", "数据已丢失，无法重新上传。若需上传，请重新上报事件",
                    "确定", "取消");
            dialog.hideCancel();
            dialog.show();
        }
        else
        {
            // These shared fields are set before the message is posted, so they are in place
            // whenever the handler processes it.
            host.activity.staticEventID = position;
            host.activity.file_type = fileType;
            // Keys combine the position with a suffix; for event 7 they are 7_lay, 7_status and
            // 7_again.
            host.activity.layoutMap.put(position + "_lay", holder.fileStatusLayout);
            host.activity.layoutMap.put(position + "_status",
                    holder.fileStatusText);
            host.activity.layoutMap.put(position + "_again", holder.uploadAgainText);
            Message msg = new Message();
            msg.what = 1;
            host.activity.handler.sendMessage(msg);

            // The row is marked as uploading at once, before any result arrives, and the retry
            // link is hidden.
            holder.fileStatusText.setText("正在上传");
            holder.fileStatusText.setTextColor(host.activity
                    .getResources().getColor(R.color.green));
            holder.uploadAgainText.setVisibility(View.GONE);
        }
    }
}
