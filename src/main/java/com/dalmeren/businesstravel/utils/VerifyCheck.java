/*
 * Validates account names, passwords, phone numbers, emails, personal names, addresses, ID cards,
 * ID validity periods and bank card numbers. Most checks trim the input and match it against a
 * regular expression, and for those checks null or blank input returns false. The age and validity
 * checks parse yyyyMMdd dates and compare them with the current local day, and the bank card check
 * recomputes a Luhn check digit. No method keeps state between calls.
 */
package com.dalmeren.businesstravel.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCheck {
    private static int[] idsArray = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 验证帐号
     */
    public static boolean isAccountVerify(String accountString) {
        if (accountString == null) {
            return false;
        } else if ("".equals(accountString.trim())) {
            return false;
        }
        accountString = accountString.trim();
        // A trimmed length of 2 to 16 made of these characters matches.
        String regex = "^[a-zA-Z0-9_.\u4e00-\u9fa5]{2,16}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(accountString);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证密码(6-20位，不能只含数字、字母或符号中的一种)
     */
    public static boolean isPasswordVerify(String passwordString) {
        if (passwordString == null) {
            return false;
        } else if ("".equals(passwordString.trim())) {
            return false;
        }
        passwordString = passwordString.trim();
        // The lookaheads reject input made only of digits, only of ASCII letters, or only of other
        // characters (parentheses count as other), and the length must be 6 to 20 after trimming.
        // So "abc123" passes, while "123456" and "!!!!!!" fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){6,20}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(passwordString);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 密码不少于8位
     */
    public static boolean isMoreThanEight(String passwordString) {
        // Not trimmed and not null-checked; the raw string length is compared, so seven characters
        // plus a trailing space count as 8.
        if (passwordString.length() >= 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 密码与确认密码相同
     */
    public static boolean isPwdEqualsConfirmPwd(String pwd, String confirmPwd) {
        // Case-sensitive exact match; pwd must not be null.
        if (pwd.equals(confirmPwd)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证手机入号码
     */
    public static boolean isMobilePhoneVerify(String mobileString) {
        if (mobileString == null) {
            return false;
        } else if ("".equals(mobileString.trim())) {
            return false;
        }
        mobileString = mobileString.trim();
        // An optional leading 0, then 13, 14, 15, 17 or 18 followed by nine digits. "13812345678"
        // passes, while a number starting with 16 or a 10-digit number fails.
        String regex = "^0?(13|15|18|14|17)[0-9]{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobileString);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证电子邮箱
     */
    public static boolean isEmailVerify(String emailString) {
        if (emailString == null) {
            return false;
        } else if ("".equals(emailString.trim())) {
            return false;
        }
        emailString = emailString.trim();
        String regex = "^(?:[-_]?[a-zA-Z0-9])*@(?:[-_]?[a-zA-Z0-9])+[\\\\.][A-Za-z]{2,3}([\\\\.][A-Za-z]{2})?$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(emailString);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证用户真实姓名
     */
    public static boolean isRealnameVerify(String realitynameString) {
        if (realitynameString == null) {
            return false;
        } else if ("".equals(realitynameString.trim())) {
            return false;
        }
        realitynameString = realitynameString.trim();
        // Allows 2 to 10 characters from the CJK range U+4E00 to U+9FA5 or the middle dot U+00B7,
        // with the dot allowed in any position.
        String regex = "[\u4e00-\u9fa5\u00b7]{2,10}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(realitynameString);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNewRealnameVerify(String realityName) {
        if (realityName == null) {
            return false;
        } else if ("".equals(realityName.trim())) {
            return false;
        }
        realityName = realityName.trim();
        // Allows segments of 2 to 8 CJK characters joined by single middle dots, so a dot cannot
        // start, end or repeat, and each part around it needs at least two characters.
        String regex = "[\\u4E00-\\u9FA5]{2,8}(?:·[\\u4E00-\\u9FA5]{2,8})*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(realityName);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证常用地址
     */
    public static boolean isAdressVerify(String realitynameString) {
        if (realitynameString == null) {
            return false;
        } else if ("".equals(realitynameString.trim())) {
            return false;
        }
        realitynameString = realitynameString.trim();
        // Requires 10 to 100 characters after trimming, none of them whitespace, so an address
        // with an interior space fails.
        String regex = "[^\\s]{10,100}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(realitynameString);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证身份证号是否年满18岁
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isIdCardOfAgeVerify(String idCardStr) {
        LogUtil.e("", idCardStr);
        if (idCardStr == null) {
            return false;
        } else if ("".equals(idCardStr.trim())) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Takes characters at indexes 6 to 13 as the yyyyMMdd birth date. Input shorter than
            // 14 characters or an unparsable date throws, and the catch returns false.
            Date birthdate = sdf.parse(
                    idCardStr.trim().substring(6, 14));
            // The logged age is elapsed milliseconds reduced to whole days and then divided by
            // 365, truncated.
            long sub = (new Date(System.currentTimeMillis())
                    .getTime() - birthdate.getTime()) / 1000 / 60 / 60 / 24 / 365;
            LogUtil.e("isIdCardOfAgeVerify", "年龄为" + sub);
            Calendar adultDate = Calendar.getInstance();
            adultDate.setTime(birthdate);
            // Adult once the birth date plus 18 years is not after now, so someone whose 18th
            // birthday is today passes from local midnight on.
            adultDate.add(Calendar.YEAR, 18);
            if (adultDate.getTime().after(new Date(System.currentTimeMillis()))) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("SimpleDateFormat")

    public static boolean isIdCardValidVerify(String idCardStr) {

        LogUtil.e("", idCardStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        if (idCardStr == null) {
            return false;
        } else if ("".equals(idCardStr.trim())) {
            return false;
        }

        try {

            // Dots are removed first, so a "yyyy.MM.dd-yyyy.MM.dd" range becomes
            // "yyyyMMdd-yyyyMMdd". The result must split into exactly two parts on "-"; a value
            // with nothing after the dash splits to one part and fails.
            String dataString = idCardStr.trim().replace(".", "");
            if (dataString.split("-").length != 2) {
                return false;
            }

            String[] parts = dataString.split("-");
            String part1 = parts[0];
            String part2 = parts[1];

            if (part1.length() != 8) {
                return false;
            }

            // 校验起始日期格式
            sdf.parse(part1);


            // Once the start date parses, any value containing 长期 is accepted without examining
            // the second part.
            if (dataString.contains("长期")) {
                return true;
            }

            if (part2.length() != 8) {
                return false;
            }
            Date part2Date = sdf.parse(part2);
            Date currentDate = new Date(System.currentTimeMillis());

            // Both the end date and today are set to local midnight, so only calendar days are
            // compared.
            Calendar c2 = Calendar.getInstance();
            c2.setTime(part2Date);
            c2.set(Calendar.HOUR_OF_DAY, 0);//时
            c2.set(Calendar.MINUTE, 0);//分
            c2.set(Calendar.SECOND, 0);//秒
            c2.set(Calendar.MILLISECOND, 0);//毫秒

            Calendar c1 = Calendar.getInstance();
            c1.setTime(currentDate);
            c1.set(Calendar.HOUR_OF_DAY, 0);//时
            c1.set(Calendar.MINUTE, 0);//分
            c1.set(Calendar.SECOND, 0);//秒
            c1.set(Calendar.MILLISECOND, 0);//毫秒

            long sub = (c1.getTime().getTime() / 1000 - c2.getTime().getTime() / 1000);

            // Valid only when the end day is strictly after today; an end day equal to today gives
            // sub 0 and returns false.
            if (sub < 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Counts whole 365-day years from date1 to date2, with both dates set to local midnight and
     * the result truncated toward zero. 730 days gives 2, 729 days gives 1, and date2 before date1
     * gives zero or a negative value.
     */
    public static int getDattGapCount(Date date1, Date date2) {

        Calendar c2 = Calendar.getInstance();
        c2.setTime(date1);
        c2.set(Calendar.HOUR_OF_DAY, 0);//时
        c2.set(Calendar.MINUTE, 0);//分
        c2.set(Calendar.SECOND, 0);//秒
        c2.set(Calendar.MILLISECOND, 0);//毫秒


        Calendar c1 = Calendar.getInstance();
        c1.setTime(date2);
        c1.set(Calendar.HOUR_OF_DAY, 0);//时
        c1.set(Calendar.MINUTE, 0);//分
        c1.set(Calendar.SECOND, 0);//秒
        c1.set(Calendar.MILLISECOND, 0);//毫秒

        long sub = (c1.getTime().getTime() / 1000 - c2.getTime().getTime() / 1000);

        return (int) (sub / 60 / 60 / 24 / 365);
    }

    /**
     * 验证身份证号码
     */
    public static boolean isIDCardVerify(String idCardNumber) {
        if (idCardNumber == null) {
            return false;
        } else if ("".equals(idCardNumber.trim())) {
            return false;
        }
        idCardNumber = idCardNumber.trim();
        IdCardUtils cardUtils = new IdCardUtils(idCardNumber);
        // Only a result of 0 from IdCardUtils.isCorrect() counts as valid; every other value
        // returns false.
        if (cardUtils.isCorrect() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验银行卡(Luhn算法)
     *
     * @param cardId 银行卡卡号
     * @return true 校验通过
     */
    public static boolean checkBankCard(String cardId) {
        // An empty cardId makes substring(0, -1) throw. Otherwise all but the last character go to
        // getBankCardCheckCode, and the last character must equal the returned digit. For
        // "79927398713", the prefix "7992739871" yields '3', so the card passes.
        int len = cardId.length();
        char bit = getBankCardCheckCode(cardId.substring(0, len - 1));
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhn 算法 获取校验位
     *
     * @param nonCheckCodeCardId 银行卡卡号
     * @return 校验位，非数字时返回 N
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts positions from the rightmost digit. Digits at even j (the rightmost and every
        // second one leftward) are doubled, and the two decimal digits of the product are summed,
        // so 8 becomes 16 and then 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the total to a multiple of 10. A sum of 67 gives '3', and a
        // sum of 70 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    public static String setPhone(String phone) {
        // Masks the middle four of each 3+4+4 run of eleven digits, so "13812345678" becomes
        // "138****5678". Shorter input is returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
