/*
 * Stand-in for com.nestia.biometriclib.BiometricPromptManager (the fingerprint prompt library, not
 * served by any registry). A plain stand-in with only the members the app calls: the fingerprint
 * reader is a device this host does not have, so isBiometricPromptEnable answers false and the
 * callers take their password path; authenticate reports the missing hardware through onError.
 */
package com.nestia.biometriclib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BiometricPromptManager {

    /** The platform's code for "no fingerprint hardware" (FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT). */
    private static final int ERROR_HW_NOT_PRESENT = 12;

    private BiometricPromptManager() {
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager();
    }

    public interface OnBiometricIdentifyCallback {

        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    /** There is no fingerprint hardware here. */
    public boolean isBiometricPromptEnable() {
        return false;
    }

    public void authenticate(final OnBiometricIdentifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_HW_NOT_PRESENT, "没有指纹硬件");
            }
        });
    }
}
