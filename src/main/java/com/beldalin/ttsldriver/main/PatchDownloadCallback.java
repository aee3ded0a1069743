/*
 * Installs a downloaded patch file through the application's patch manager, but only when the
 * patch's target version code equals the running app's version code. It then stores patchId as the
 * current patch version. Download failures are ignored.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;

import java.io.File;

/**
 * 补丁下载完成回调
 */
class PatchDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {
    final StartActivity activity;
    final String versionCode;
    final String patchId;

    PatchDownloadCallback(StartActivity activity, String versionCode, String patchId) {
        this.activity = activity;
        this.versionCode = versionCode;
        this.patchId = patchId;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
        File file = responseInfo.result;
        try {
            // An empty or null target version skips installation; a non-numeric one throws and is
            // caught below.
            if (!StringUtils.isEmptyOrNull(versionCode) && Integer.parseInt(versionCode) == AppHelper.getVersionCode(activity.activity)) {
                // Existing patches are removed first, so this file is the only one added.
                PubParamsApplication.getPatchManager().removeAllPatch();
                PubParamsApplication.getPatchManager().addPatch(file.getAbsolutePath());
                // Saved only after addPatch; a non-numeric patchId throws here after the patch has
                // already been added.
                AppConfigStore.getInstance().setPatchVersion(Integer.parseInt(patchId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
