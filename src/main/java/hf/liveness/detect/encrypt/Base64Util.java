/*
 * Thin wrappers over Android's Base64 using the DEFAULT flag.
 */
package hf.liveness.detect.encrypt;

import android.util.Base64;

public class Base64Util
{
	public static byte[] decodeBase64(String s)
	{	
	    return Base64.decode(s, Base64.DEFAULT);
	};

	public static byte[] decodeBase64(byte[] inBytes)
	{
        return Base64.decode(inBytes, Base64.DEFAULT);
	}

    public static byte[] encodeBase64(byte[] bytes)
    {
        // With DEFAULT the encoded output contains line breaks, which decode accepts but a strict
        // decoder elsewhere might not.
        return Base64.encode(bytes, Base64.DEFAULT);
    }    
}
