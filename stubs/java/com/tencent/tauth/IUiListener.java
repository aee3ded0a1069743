/* Stands in for Tencent QQ's IUiListener (QQ sharing SDK, not served by any registry): how a share ended. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
