/*
 * Collects the results of three photo uploads. Once all three have answered, it either continues
 * the submission or turns the submitting state off.
 */
package com.beldalin.ttsldriver.register;

import android.os.Handler;
import android.os.Message;

class UploadProgressHandler extends Handler {
    final AuthenticActivity activity;
    // 63 = 51 + 11 + 1: each successful photo type clears its share
    private int pendingMask = 63;
    /**
     * Counts answers, successful or not, since the last reset; the outcome is decided only when
     * the count is exactly 3.
     */
    private int responseCount = 0;

    UploadProgressHandler(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 51:
                // For result codes, msg.obj must be a non-null Boolean; false leaves the mask
                // unchanged.
                if ((Boolean) msg.obj) {
                    pendingMask -= 51;
                }
                responseCount++;
                break;
            case 11:
                if ((Boolean) msg.obj) {
                    pendingMask -= 11;
                }
                responseCount++;
                break;
            case 1:
                if ((Boolean) msg.obj) {
                    pendingMask--;
                }
                responseCount++;
                break;
            case 123:
                pendingMask = 63;
                responseCount = 0;
                break;
        }

        if (responseCount == 3) {
            // E.g. successes for 51 and 1 with a failure for 11 leave 63-51-1=11, so submitting is
            // switched off.
            if (pendingMask == 0) {
                // Only a modify-and-edit flow goes to submitRegister; every other success submits
                // the audit status.
                if (activity.isModify) {
                    if (activity.isEdit) {
                        activity.submitRegister();
                    } else {
                        activity.submitAuditStatus();
                    }
                } else {
                    activity.submitAuditStatus();
                }
            } else {
                activity.setSubmitting(false);
            }
        }
    }
}
