/*
 * Callback that reports whether a capture succeeded, together with a file path string.
 */
package com.xm.sunxingzheapp.camera;

public interface OnCaptureCallback {
    void onCapture(boolean isSuccess, String filePathName);
}
