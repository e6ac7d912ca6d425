/*
 * Checks NumberUtils and LocaleUtil under chosen default locales, restoring the locale captured
 * before each test.
 */
package com.talsavex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class NumberAndLocaleTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void converterFloatKeepsTwoDecimals() {
        // The US locale fixes the decimal point; 3.149 rounds to 3.15 and 2 is padded to 2.00.
        Locale.setDefault(Locale.US);
        assertEquals("3.15", NumberUtils.converterFloat(3.149f));
        assertEquals("2.00", NumberUtils.converterFloat(2f));
    }

    @Test
    public void localeIsZhForChineseAndEnOtherwise() {
        // Traditional Chinese also gives zh, while German gives en.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh", LocaleUtil.getLocale());
        Locale.setDefault(Locale.GERMANY);
        assertEquals("en", LocaleUtil.getLocale());
    }
}
