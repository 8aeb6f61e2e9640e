package library.cdpdata.com.cdplibrary.call;

/**
 * 接口回调: the raw answer text on success, a message for the user on failure.
 */
public interface CallBackListener {

    void onSuccess(String result);

    void onFailure(String message);
}
