/* Plain stand-in for the QQ open SDK (a sign-in service, not rebuilt): the listener of its calls. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
