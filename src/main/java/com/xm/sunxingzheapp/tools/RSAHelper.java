/*
 * Does RSA work through two shared Encrypter instances. The private-key one signs and decrypts,
 * and the one built from Config.platform_publickey encrypts and verifies. Strings pass as UTF-8
 * bytes, and signatures and ciphertext are Base64 text.
 */
package com.xm.sunxingzheapp.tools;

import com.xm.sunxingzheapp.app.Config;

import hf.liveness.detect.encrypt.Base64Util;
import hf.liveness.detect.encrypt.Encrypter;

public class RSAHelper {
	private static String CHARSET = "utf-8";
	/**
	 * Static finals, built once at class load and shared by every call.
	 */
	private static final Encrypter rsaPublicKeyEncrypter = new Encrypter(Config.platform_publickey);
	private static final Encrypter rsaPrivateKeyEncrypter = new Encrypter("YOUR_RSA_PRIVATE_KEY",false);

	public static String getSign(String content) throws Exception{
		// Signs the UTF-8 bytes of content and returns the signature as Base64 text.
		return new String(Base64Util.encodeBase64(rsaPrivateKeyEncrypter.digitalSign((content.getBytes(CHARSET)))), CHARSET);
	}

	public static String encryptKey(String aesKey) throws Exception{
		return new String(
				Base64Util.encodeBase64(rsaPublicKeyEncrypter.RSAEncrypt(aesKey)),CHARSET);
	}

	public static boolean verifySign(String plainText, String sign) throws Exception{
		// sign must be Base64 text; it is decoded to raw bytes before the public-key check.
		boolean isVerifySuccess = verifyDigitalSign(plainText.getBytes("utf-8"), Base64Util.decodeBase64(sign.getBytes("utf-8")));
		return  isVerifySuccess;
	}


	public static boolean verifyDigitalSign(byte[] plainBytes, byte[] signBytes){
		return rsaPublicKeyEncrypter.verifyDigitalSign(plainBytes,signBytes);
	}
	public static String decryptKey(String encryptKey) throws Exception {
		// Reverses encryptKey's encoding: Base64 text is decoded, decrypted with the private key,
		// and read back as UTF-8.
		byte[] aesKeyBase64Bytes = Base64Util.decodeBase64(encryptKey.getBytes(CHARSET));
		return new String(rsaPrivateKeyEncrypter.RSADecrypt(aesKeyBase64Bytes),CHARSET);
	}
}
