package hf.liveness.detect.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with one key: a public key (Base64 of its X.509 encoding) encrypts and checks signatures, a
 * private key (Base64 of its PKCS#8 encoding) decrypts and signs. Encryption uses PKCS#1 v1.5
 * padding, signatures SHA256withRSA.
 *
 * A key text that cannot be read is only printed, so that an Encrypter held in a static field can
 * always be built; the methods that need the missing key then throw InvalidKeyException
 * (verifyDigitalSign answers false).
 */
public class Encrypter {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String RANDOM_CHARS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    private PublicKey publicKey;
    private PrivateKey privateKey;

    /**
     * 公钥加密器
     */
    public Encrypter(String publicKey) {
        this(publicKey, true);
    }

    /**
     * @param key         Base64 key text
     * @param isPublicKey true for a public key, false for a private key
     */
    public Encrypter(String key, boolean isPublicKey) {
        try {
            byte[] keyBytes = Base64.decode(key);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            if (isPublicKey) {
                this.publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            } else {
                this.privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机字符串: length characters drawn from letters and digits by a SecureRandom.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 公钥加密: the UTF-8 bytes of content.
     */
    public byte[] RSAEncrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 私钥解密
     */
    public byte[] RSADecrypt(byte[] encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encrypted);
    }

    /**
     * 私钥签名
     */
    public byte[] digitalSign(byte[] plainBytes) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(plainBytes);
        return signature.sign();
    }

    /**
     * 公钥验签. Any failure to check (no key, malformed signature) counts as not verified.
     */
    public boolean verifyDigitalSign(byte[] plainBytes, byte[] signBytes) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(plainBytes);
            return signature.verify(signBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
