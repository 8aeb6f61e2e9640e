/*
 * Static shortcuts that forward to the matching AuthManager build method on the shared instance
 * and return its encrypted string. Each call also replaces the random key and payload that the
 * next AuthManager request will send, so the format call must come right before its request.
 */
package hf.liveness.detect;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DataFormatHelper {

    public DataFormatHelper() {
    }

    /**
     * Also saves the credentials that the other three builders read back from the shared instance.
     */
    public static String formatAuthRequestData(Context context, String appKey, String appSecrect, String userCode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return AuthManager.getInstance().buildAuthParams(context, appKey, appSecrect, userCode);
    }

    /**
     * Pairs with compareFaces, which sends this payload.
     */
    public static String formatFaceImageComareData(Context context, String orderId, String imageFlag) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException, InvalidAlgorithmParameterException {
        return AuthManager.getInstance().buildFaceCompareParams(context, orderId, imageFlag);
    }

    public static String formatIdentityAuthData(Context context, String orderId, String name, String idNumber, boolean isSaveImg) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return AuthManager.getInstance().buildIdentityAuthParams(context, orderId, name, idNumber, isSaveImg);
    }

    /**
     * Uses the camelCase field names expected alongside requestPhotoAuth.
     */
    public static String formatIdentityAuthDataNew(Context context, String orderId, String name, String idNumber, boolean isSaveImg) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return AuthManager.getInstance().buildNewIdentityAuthParams(context, orderId, name, idNumber, isSaveImg);
    }
}
