/*
 * Stand-in for com.nestia.biometriclib.BiometricPromptManager (the fingerprint prompt library, not
 * served by any registry). A plain stand-in with only the members the app calls: the fingerprint
 * reader is a device this host does not have by default, so isBiometricPromptEnable answers false
 * and the callers take their password path; authenticate reports the missing hardware through
 * onError. The system property app.fingerprint gives the device a reader with an enrolled finger,
 * as app.camera gives it a camera: "match" when the finger laid on it matches (onSucceeded), any
 * other value when it does not (onFailed).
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

    /** Whether there is a reader with an enrolled finger (the setting app.fingerprint). */
    public boolean isBiometricPromptEnable() {
        return System.getProperty("app.fingerprint") != null;
    }

    public void authenticate(final OnBiometricIdentifyCallback callback) {
        final String finger = System.getProperty("app.fingerprint");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finger == null) {
                    callback.onError(ERROR_HW_NOT_PRESENT, "没有指纹硬件");
                } else if (finger.equals("match")) {
                    callback.onSucceeded();
                } else {
                    callback.onFailed();
                }
            }
        });
    }
}
