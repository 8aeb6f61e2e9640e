package com.xm.sunxingzheapp.tools;

import com.xm.sunxingzheapp.request.bean.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request bean into what goes over the wire: its public fields, the ones of BaseRequest
 * included, as name=value pairs. Fields holding null are left out; other values are sent as their
 * text.
 */
public class BeanTools {

    private static final String CHARSET = "utf-8";

    /**
     * 请求体: the fields form-encoded ("a=1&b=x%20y") in UTF-8 bytes, the body Volley posts as
     * application/x-www-form-urlencoded, and the postData the web pages are opened with.
     */
    public static byte[] getStr(BaseRequest requestBean) {
        try {
            return getStr1(requestBean).getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return getStr1(requestBean).getBytes();
        }
    }

    /**
     * 参数串: the same pairs as a query string without the leading "?", e.g. "uid=5&type=3".
     */
    public static String getStr1(BaseRequest requestBean) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : getParams(requestBean).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * The bean's public instance fields with their values as text. Subclass fields come first,
     * then BaseRequest's.
     */
    private static Map<String, String> getParams(Object bean) {
        Map<String, String> params = new LinkedHashMap<>();
        if (bean == null) {
            return params;
        }
        Class<?> clazz = bean.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || field.isSynthetic()
                        || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    Object value = field.get(bean);
                    if (value != null) {
                        params.put(field.getName(), value.toString());
                    }
                } catch (IllegalAccessException e) {
                    Log.d("BeanTools", e.getMessage());
                }
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * MD5 of the UTF-8 bytes of str as 32 lowercase hex digits, e.g. md5("abc") gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(CHARSET));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
