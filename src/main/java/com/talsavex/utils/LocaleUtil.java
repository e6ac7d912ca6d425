/*
 * Reduces the device's default language to one of two codes: "zh" for any Chinese locale and "en"
 * for everything else.
 */
package com.talsavex.utils;

import java.util.Locale;

public class LocaleUtil {
    public static String getLocale(){
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equalsIgnoreCase("zh")?"zh":"en";
    }
}
