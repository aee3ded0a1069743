/*
 * Handles the HTTP result of one upload for a single event id. A failure, an unparsable reply, or
 * any status other than 1 reports UPLOAD_FAIL. Status 1 removes the event's stored path from the
 * service's appInfo preferences and reports UPLOAD_SUCCESS.
 */
package com.beldalin.ttsldriver.etms.service;

import com.beldalin.ttsldriver.etms.model.EventType;
import com.beldalin.ttsldriver.etms.common.UploadStatusReporter;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback extends AjaxCallBack<Object> {
    final UploadImageService service;
    final int eventId;

    UploadCallback(UploadImageService service, int eventId) {
        super();
        this.service = service;
        this.eventId = eventId;
    }

    @Override
    public void onLoading(long count, long current) {

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        UploadStatusReporter.report(EventType.UPLOAD_FAIL, eventId);
    }

    @Override
    public void onSuccess(Object t) {
        try {
            System.out.println("ttt-->>" + t);
            // The reply is parsed from t.toString(). A body that is not a JSON object, or that
            // lacks an integer status, ends up in the JSONException branch and is reported as a
            // failure.
            JSONObject json = new JSONObject(t.toString());
            int status = json.getInt("status");
            if (status == 1) {
                System.out.println("ttt22-->>" + t);
                // The event id is passed as its decimal string, so event 42 becomes "42".
                service.appInfo.removeEventIdPath("" + eventId);
                UploadStatusReporter.report(EventType.UPLOAD_SUCCESS, eventId);
            } else if (status == 6) {
                UploadStatusReporter.report(EventType.UPLOAD_FAIL, eventId);
            } else {
                UploadStatusReporter.report(EventType.UPLOAD_FAIL, eventId);
            }
        } catch (JSONException e) {
            UploadStatusReporter.report(EventType.UPLOAD_FAIL, eventId);
            e.printStackTrace();
        }
    }
}
