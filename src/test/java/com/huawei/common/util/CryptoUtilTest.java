/*
 * Checks that CryptoUtil round-trips text through the application context, and that decrypt gives
 * null for text it did not produce or that has been altered. It also checks that ConfigUtil gives
 * an empty string for foreign input.
 */
package com.huawei.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored secrets come back only from what this install encrypted. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

  @Test
  public void roundTripsAndRefusesForeignOrDamagedText() {
    Context context = RuntimeEnvironment.getApplication();
    String sealed = CryptoUtil.encrypt(context, "token-123");
    assertNotEquals("token-123", sealed);
    assertEquals("token-123", CryptoUtil.decrypt(context, sealed));
    // Two encryptions of one text differ (a fresh nonce each time).
    assertNotEquals(sealed, CryptoUtil.encrypt(context, "token-123"));

    // Changes the second-to-last character to A, or to B if it already was A, and keeps the final
    // character, so the length stays the same and exactly one character differs.
    char last = sealed.charAt(sealed.length() - 2);
    String damaged = sealed.substring(0, sealed.length() - 2) + (last == 'A' ? 'B' : 'A') + sealed.charAt(sealed.length() - 1);
    assertNull(CryptoUtil.decrypt(context, damaged));
    // A fixed text that this install's encrypt did not produce must also give null.
    assertNull(CryptoUtil.decrypt(context, "3FFB01049E186846987AA51BC2107A52"));
    // ConfigUtil.decrypt answers foreign text with an empty string rather than null.
    assertEquals("", ConfigUtil.decrypt(context, "not ours"));
  }
}
