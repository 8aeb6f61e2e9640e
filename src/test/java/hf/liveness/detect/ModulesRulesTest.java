/*
 * Runs the face check's crypto and image helpers under Robolectric with native graphics, so Bitmap
 * pixels are real. One test seals a JSON payload with CryptoUtils under a random 16-character key,
 * carries that key through RSA with Encrypter and signs the sealed text. The other two compare the
 * own Base64 with java.util.Base64 and check that ImageRotator turns a frame clockwise.
 */
package hf.liveness.detect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import hf.liveness.detect.encrypt.Base64;
import hf.liveness.detect.encrypt.CryptoUtils;
import hf.liveness.detect.encrypt.Encrypter;
import hf.liveness.detect.util.ImageRotator;

/** The face check's own rules: the payload encryption and signing, and the frame rotation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModulesRulesTest {

    @Test
    public void payloadIsEncryptedWithTheRandomKeyAndSignedWithRsa() throws Exception {
        String key = Encrypter.getRandomString(16);
        String sealed = CryptoUtils.encrypt(key, "{\"a\":\"人脸\"}");
        assertNotEquals("{\"a\":\"人脸\"}", sealed);
        // The payload holds non-ASCII text, so the decrypted bytes are read back as UTF-8 for the
        // round trip to compare equal.
        assertEquals("{\"a\":\"人脸\"}", new String(CryptoUtils.decrypt(key, sealed), StandardCharsets.UTF_8));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair is made on each run, and each half is handed to Encrypter as the
        // Base64 of its encoded form.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Encrypter pub = new Encrypter(Base64.encode(pair.getPublic().getEncoded()));
        // The false argument makes this Encrypter the private-key side, which decrypts and signs;
        // the one-argument form gives the public side, which encrypts and verifies.
        Encrypter priv = new Encrypter(Base64.encode(pair.getPrivate().getEncoded()), false);
        assertArrayEquals(key.getBytes(), priv.RSADecrypt(pub.RSAEncrypt(key)));
        byte[] data = sealed.getBytes();
        byte[] sign = priv.digitalSign(data);
        assertTrue(pub.verifyDigitalSign(data, sign));
        // The same signature must fail for other data, so verifyDigitalSign has to return false on
        // a mismatch rather than throw.
        assertFalse(pub.verifyDigitalSign("other".getBytes(), sign));
    }

    @Test
    public void base64MatchesTheStandardEncoding() {
        // Seven bytes leave one byte in the last three-byte group, so the text ends in two '='
        // padding characters; the negative values check that bytes are read as unsigned.
        byte[] bytes = {0, -1, 62, 63, 64, 127, -128};
        String text = Base64.encode(bytes);
        assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), text);
        assertArrayEquals(bytes, Base64.decode(text));
    }

    @Test
    public void rotationTurnsTheFrame() {
        Bitmap frame = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        frame.setPixel(0, 0, Color.RED);
        Bitmap turned = ImageRotator.getInstance().rotate(frame, 90);
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        // A 90-degree clockwise turn sends (x, y) to (height - 1 - y, x), so the red pixel at (0,
        // 0) of the 4x2 frame lands at (1, 0) of the 2x4 result.
        assertEquals(Color.RED, turned.getPixel(1, 0));
    }
}
