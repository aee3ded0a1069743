/*
 * Writes the raw token reply into the token_info file on success and an empty string on failure,
 * so a failed request clears any earlier token.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.util.FileUtils;

import net.tsz.afinal.http.AjaxCallBack;

class TokenSaveCallback extends AjaxCallBack<Object> {
    final StartActivity activity;

    TokenSaveCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        saveToken((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        FileUtils.writeFile(activity.activity, "token_info", "");
    }

    /**
     * 保存Token
     */
    public void saveToken(final String reposeText) {
        FileUtils.writeFile(activity.activity, "token_info", reposeText);
    }
}
