package hf.liveness.detect.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the request payload (req_data) and decryption of an encrypted res_data.
 * The key is the 16-character random key that AuthManager draws for each payload: its UTF-8 bytes
 * are the AES-128 key and also the CBC initial vector, so the key alone (sent RSA-encrypted as
 * encrypt_key) is all the server needs to read the payload and to encrypt its answer.
 * Cipher text travels as one-line Base64.
 */
public class CryptoUtils {

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * 加密: the UTF-8 bytes of plainText, encrypted with the key, as Base64.
     */
    public static String encrypt(String key, String plainText)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = initCipher(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(encrypted);
    }

    /**
     * 解密: Base64 cipher text back to the plain bytes. Text that is not Base64 throws
     * IllegalArgumentException; a wrong key or damaged data throws BadPaddingException.
     */
    public static byte[] decrypt(String key, String cipherText)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = initCipher(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(Base64.decode(cipherText));
    }

    /**
     * A key that is not 16, 24 or 32 bytes long throws InvalidKeyException; the initial vector is
     * the first 16 bytes of the key.
     */
    private static Cipher initCipher(int mode, String key)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        System.arraycopy(keyBytes, 0, iv, 0, Math.min(keyBytes.length, iv.length));

        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, new SecretKeySpec(keyBytes, KEY_ALGORITHM), new IvParameterSpec(iv));
        return cipher;
    }
}
