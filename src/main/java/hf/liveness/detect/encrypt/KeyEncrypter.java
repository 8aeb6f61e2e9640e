package hf.liveness.detect.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * The cloud check's public key at work: it encrypts the random AES key of each payload (sent as
 * encrypt_key) and checks the signature the server puts beside res_data. The key's owner is the
 * server, which decrypts and signs with the private half.
 */
public class KeyEncrypter {

    /**
     * The cloud's public key, Base64 of its X.509 encoding. Like the app's
     * Config.platform_publickey it is not part of the code as given; set it before the first
     * request.
     */
    public static String PLATFORM_PUBLIC_KEY = "YOUR_PLATFORM_PUBLIC_KEY";

    /**
     * 加密随机密钥: RSA-encrypts the UTF-8 bytes of aesKey and returns them as Base64.
     */
    public static String encrypt(String aesKey) throws Exception {
        Encrypter encrypter = new Encrypter(PLATFORM_PUBLIC_KEY);
        return Base64.encode(encrypter.RSAEncrypt(aesKey));
    }

    /**
     * 验证服务器签名: sign is the Base64 signature of the UTF-8 bytes of data. A sign that is not
     * Base64 throws IllegalArgumentException.
     */
    public static boolean verifySignature(String data, String sign) {
        byte[] signBytes = Base64.decode(sign);
        Encrypter encrypter = new Encrypter(PLATFORM_PUBLIC_KEY);
        return encrypter.verifyDigitalSign(data.getBytes(StandardCharsets.UTF_8), signBytes);
    }
}
