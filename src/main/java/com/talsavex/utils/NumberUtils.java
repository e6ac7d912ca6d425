/*
 * Formats a float with exactly two decimals and at least one integer digit, using the default
 * locale's separator: 3.456f gives "3.46" and 0.5f gives "0.50".
 */
package com.talsavex.utils;

import java.text.DecimalFormat;

public class NumberUtils {
    public static String converterFloat(float number){
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(number);
    }
}
