/*
 * Binder returned from UploadImageService.onBind. A bound client calls startUpload, which passes
 * its arguments unchanged to the service's uploadFiles as a direct method call.
 */
package com.beldalin.ttsldriver.etms.service;

import android.os.Binder;

public class UploadBinder extends Binder {

    final UploadImageService service;

    public UploadBinder(UploadImageService service) {
        super();
        this.service = service;
    }

    public void startUpload(int userType, int btnType, int eventId, String path, String httpPath, int type) {
        service.uploadFiles(userType, btnType, eventId, path, httpPath, type);
    }
}
