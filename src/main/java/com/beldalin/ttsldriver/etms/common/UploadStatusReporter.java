/*
 * Posts an upload result on the default EventBus as a Message whose data bundle carries the
 * result's ordinal under "type" and the given id under "evid".
 */
package com.beldalin.ttsldriver.etms.common;

import android.os.Bundle;
import android.os.Message;

import com.beldalin.ttsldriver.etms.model.EventType;

import de.greenrobot.event.EventBus;

/**
 * 把上报事件附件的上传结果发给上报事件列表（UpdateListActivity.onEventMainThread）
 */
public class UploadStatusReporter {

    public static void report(EventType type, int evid) {
        Bundle bundle = new Bundle();
        // The ordinal is sent instead of the enum, so reordering EventType changes what receivers
        // read back.
        bundle.putInt("type", type.ordinal());
        bundle.putInt("evid", evid);
        Message msg = new Message();
        msg.setData(bundle);
        EventBus.getDefault().post(msg);
    }
}
