/*
 * One callback with a result code, message and a Bundle that may be null.
 */
package hf.liveness.detect;

import android.os.Bundle;

public interface LivenessResultListener {
    void onFinish(String errorCode, String errorMsg, Bundle resultData);
}
