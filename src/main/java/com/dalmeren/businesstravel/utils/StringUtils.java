package com.dalmeren.businesstravel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class StringUtils {
    /**
     * 判断航班号格式是否正确
     */
    public static boolean isFlightNum(String flight_num) {
        //航班号由两位字母或数字和3-4位数字组成
        String regx = "^[A-Z\\d]{2}\\d{3,4}$";
        // Uppercase only and the whole string must match: "AB123" passes, "ab123" fails. A null
        // argument throws.
        return Pattern.matches(regx, flight_num);
    }

    //日期转换成时间戳
    public static long dateToTimeStamp(String time) {
        long timeStamp = 0;
        // Parsed in the device's default time zone and leniently. Any parse failure returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            timeStamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }


//时间戳转换成日期
    public static String timeStampToDate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time must be epoch milliseconds as a decimal string. Anything else throws
        // NumberFormatException.
        long lcc_time = Long.parseLong(time);
        String times = sdr.format(new Date(lcc_time));
        return times;
    }

    /**
     * 提取汉字
     *
     * @param str （输入字符串）
     * @return String （返回截取的汉字）
     */
    public static String cutOutChinese(String str) {
        // Covers only the basic CJK ideograph range. Chinese punctuation and extension characters
        // are dropped.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            sb.append(m.group());
        }
        return String.valueOf(sb);
    }

    /**
     * 提取数字
     *
     * @param str （输入字符串）
     * @return String （返回截取的数字）
     */
    public static String cutOutNumber(String str) {
        // ASCII digits only, kept in their original order.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            sb.append(m.group());
        }
        return String.valueOf(sb);
    }

    /**
     * @param code             身份证号码
     * @param certType         证件类型
     * @param isReserveBefore  true 预定前
     */
    public static String showIdNum(String code, int certType, boolean isReserveBefore) {
        return StringUtil.Companion.showIdNumber(code, isReserveBefore);
    }

    /**
     * @param phone 手机号码
     * @param isReserveBefore  true 预定前
     */
    public static String showPhoneNum(String phone, boolean isReserveBefore) {
        return StringUtil.Companion.showPhoneNumber(phone, isReserveBefore);
    }

    /**
     * 截取字符串中两个字符中间的字符串
     *
     * @param strSource 字符串源
     * @param strStart  开始字符
     * @param strEnd    结尾字符
     */
    public static String subString(String strSource, String strStart, String strEnd) {
        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = strSource.indexOf(strStart);
        // The start is just past the first occurrence of strStart. Example: ("xx[id]42;",
        // "[id]", ";") gives "42". If strEnd comes before that start, substring throws.
        int strEndIndex = strSource.indexOf(strEnd);
        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            return "";
        }
        strStartIndex += strStart.length();
        if (strEndIndex < 0) {
            return "";
        }
        /* 开始截取 */
        String result = strSource.substring(strStartIndex, strEndIndex);
        return result;
    }

    public static boolean isPwd(String pwd) {
        // 6–20 ASCII letters or digits, not all digits and not all letters. "abc123" passes,
        // "123456" fails.
        String patter = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}";
        Pattern pattern = Pattern.compile(patter);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }
}
