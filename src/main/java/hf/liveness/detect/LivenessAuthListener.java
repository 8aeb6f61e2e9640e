/*
 * Authorization callbacks: success, or failure with a code and message.
 */
package hf.liveness.detect;

public interface LivenessAuthListener {

    void onAuthSuccess();

    void onAuthFailed(String errorCode, String errorMsg);
}
