/*
 * Receives the QQ SDK's share result: a completed share posts a share log through
 * ShareUtil.recordShareLog(), while errors and cancellations are ignored.
 */
package com.beldalin.ttsldriver.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener
{

    @Override
    public void onComplete(Object response) {
        ShareUtil.recordShareLog();
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {
    }
}
