/*
 * Records the ad picture URL in the start screen's preferences once the download finishes. On
 * failure it blanks the saved URL, so the next launch check sees a mismatch and downloads again.
 */
package com.beldalin.ttsldriver.main;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class AdPicDownloadCallback extends AjaxCallBack<Object> {
    final AdPicLoadCallback owner;
    final String url;

    AdPicDownloadCallback(AdPicLoadCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onSuccess(Object t) {
        onAdDownloaded((File) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // An empty saved URL never equals a non-blank ad URL, so AdPicLoadCallback will retry the
        // download later.
        owner.activity.userPreferences.setAdUrl("");
    }

    public void onAdDownloaded(File file) {
        owner.activity.userPreferences.setAdUrl(url);
    }
}
