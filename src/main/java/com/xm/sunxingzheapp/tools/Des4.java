/*
 * Encrypts a string with DES under a fixed key and returns the result as Base64 without padding.
 * decode reverses this with a key supplied by the caller. Both methods log any exception and
 * return null.
 */
package com.xm.sunxingzheapp.tools;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Des4 {
	/**
	 * A static IV shared by both methods; decryption only matches encryption when both sides use
	 * the same IV.
	 */
	private static byte[] iv={0,0,0,0,0,0,0,0};
	public static String encode(String paramStr)
	{
		try
		{
			String data = paramStr;
			String key = "CHANGEME";    //密钥
			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher=Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key2,zeroIv);
			// getBytes and new String in decode both use the platform default charset, so both
			// sides must share that charset.
			byte[]byteFina=cipher.doFinal(data.getBytes());
			return Base64.encodeToString(byteFina, Base64.NO_PADDING);
		}
		catch (Exception e)
		{
			Log.e("Des4", "encode failed", e);
		}
		return null;
	}

	public static String decode(String encryptStr,String key)
	{
		try
		{
			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher=Cipher.getInstance("DES");
			cipher.init(cipher.DECRYPT_MODE, key2,zeroIv);
			// The NO_PADDING flag matches encode's output, which omits the '=' characters.
			byte[]temp=Base64.decode(encryptStr, Base64.NO_PADDING);
			byte[]decryptedData=cipher.doFinal(temp);
			String decrypted=new String(decryptedData);
			return decrypted;
		}
		catch (Exception e)
		{
			Log.e("Des4", "decode failed", e);
		}
		return null;
	}

}
