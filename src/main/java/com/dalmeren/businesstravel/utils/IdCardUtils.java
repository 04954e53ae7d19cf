package com.dalmeren.businesstravel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number (18 characters: 17 digits and a check character,
 * digit or X).
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String idNumber;

    public IdCardUtils(String idNumber) {
        this.idNumber = idNumber == null ? "" : idNumber.trim().toUpperCase(Locale.ROOT);
    }

    /**
     * 0 when the number is correct; otherwise 1 wrong length, 2 a character that may not stand
     * there, 3 no real birth date, 4 wrong check character.
     */
    public int isCorrect() {
        if (idNumber.length() != 18) {
            return 1;
        }
        if (!idNumber.substring(0, 17).matches("\\d{17}") || !idNumber.substring(17).matches("[0-9X]")) {
            return 2;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birth = format.parse(idNumber.substring(6, 14));
            if (birth.after(new Date()) || birth.before(format.parse("19000101"))) {
                return 3;
            }
        } catch (ParseException e) {
            return 3;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == idNumber.charAt(17) ? 0 : 4;
    }
}
