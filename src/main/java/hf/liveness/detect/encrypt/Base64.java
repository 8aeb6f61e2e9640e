package hf.liveness.detect.encrypt;

/**
 * Base64 with the standard alphabet and '=' padding, written as one line (no line breaks), so the
 * text can go into a JSON field as it is. decode skips whitespace, so text from an encoder that
 * breaks lines is read too.
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final int[] INDEX = new int[128];

    static {
        for (int i = 0; i < INDEX.length; i++) {
            INDEX[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
    }

    /**
     * 字节数组转base64字符串. Every 3 bytes become 4 characters; a last group of 1 or 2 bytes is
     * padded with "==" or "=". An empty array gives "".
     */
    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 3 <= data.length) {
            int n = (data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8 | (data[i + 2] & 0xff);
            sb.append(ALPHABET[(n >> 18) & 0x3f]);
            sb.append(ALPHABET[(n >> 12) & 0x3f]);
            sb.append(ALPHABET[(n >> 6) & 0x3f]);
            sb.append(ALPHABET[n & 0x3f]);
            i += 3;
        }
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >> 18) & 0x3f]);
            sb.append(ALPHABET[(n >> 12) & 0x3f]);
            sb.append("==");
        } else if (rest == 2) {
            int n = (data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8;
            sb.append(ALPHABET[(n >> 18) & 0x3f]);
            sb.append(ALPHABET[(n >> 12) & 0x3f]);
            sb.append(ALPHABET[(n >> 6) & 0x3f]);
            sb.append('=');
        }
        return sb.toString();
    }

    /**
     * base64字符串转字节数组. Whitespace is skipped and decoding stops at the first '='. Any other
     * character outside the alphabet, or a length that leaves a single character over, throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        int[] sextets = new int[text.length()];
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c >= 128 || INDEX[c] < 0) {
                throw new IllegalArgumentException("非法的base64字符: " + c);
            }
            sextets[count++] = INDEX[c];
        }
        if (count % 4 == 1) {
            throw new IllegalArgumentException("base64长度不正确");
        }

        byte[] out = new byte[count * 3 / 4];
        int o = 0;
        int i = 0;
        while (i + 4 <= count) {
            int n = sextets[i] << 18 | sextets[i + 1] << 12 | sextets[i + 2] << 6 | sextets[i + 3];
            out[o++] = (byte) (n >> 16);
            out[o++] = (byte) (n >> 8);
            out[o++] = (byte) n;
            i += 4;
        }
        int rest = count - i;
        if (rest == 2) {
            int n = sextets[i] << 18 | sextets[i + 1] << 12;
            out[o++] = (byte) (n >> 16);
        } else if (rest == 3) {
            int n = sextets[i] << 18 | sextets[i + 1] << 12 | sextets[i + 2] << 6;
            out[o++] = (byte) (n >> 16);
            out[o++] = (byte) (n >> 8);
        }
        return out;
    }
}
