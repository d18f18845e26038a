// A stand-in for the hosted chat SDK that can't be had here, written from its callers.
package com.easemob;

/**
 * Result of an asynchronous chat call such as login.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
