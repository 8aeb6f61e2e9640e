/*
 * Runs Des4 under Robolectric and requires that encode changes the text, that decode with the key
 * "CHANGEME" restores it, and that decode returns null, not an exception, for another key or for
 * input that is not Base64.
 */
package com.xm.sunxingzheapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PIN (SettingActivity) and the lock keys (CarLockListActivity) go through Des4. */
@RunWith(RobolectricTestRunner.class)
public class Des4Test {

    @Test
    public void encodedPinDecodesWithTheSameKey() {
        String sent = Des4.encode("123456");
        assertNotEquals("123456", sent);
        assertEquals("123456", Des4.decode(sent, "CHANGEME"));
    }

    @Test
    public void wrongKeyOrGarbageGivesNull() {
        assertNull(Des4.decode(Des4.encode("123456"), "klasdfas"));
        assertNull(Des4.decode("not base64 ***", "CHANGEME"));
    }
}
