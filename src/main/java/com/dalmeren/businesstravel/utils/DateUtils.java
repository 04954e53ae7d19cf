/*
 * Date and time helpers built on SimpleDateFormat and Calendar: they format and parse strings,
 * find day, second and fractional-day gaps, step a date back or forward one day, and check clock
 * windows for night trains. Each call makes its own formatter, so no formatter is shared between
 * calls. Several methods build on the others: getCalendarStartData uses lessThan and getDayBefore,
 * isLastDay uses getTimeDistance and stringToDate, and getLowPriceTime chains stringToDate,
 * subtractTime and formatDate. Parse failures are handled differently from method to method: some
 * return the current time, some 0, some an empty string, and one throws.
 */
package com.dalmeren.businesstravel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 格式化字符串
     *
     * @param plan 格式方案
     * @param date 需要格式化的时间
     * @return 格式化后的字符串
     */
    public static String formatDate(String plan, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(plan);
        return format.format(date);
    }


    /**
     * @param plan 格式方案
     * @param s    将要转化的字符串
     * @return 根据s和plan返回一个新的Date
     */
    public static Date stringToDate(String plan, String s) {
        // Any failure, whether a bad pattern or an unparseable string, gives the current time, so
        // a caller can't tell a failure from a real "now".
        try {
            SimpleDateFormat format = new SimpleDateFormat(plan);
            return format.parse(s);
        } catch (Exception e) {
            return new Date(System.currentTimeMillis());
        }
    }


    /**
     * 旅行首页日历美化
     *
     * @param begin_date 日历具体日期
     * @param opt        0:返回 5月29日 样式，其他:返回 星期形式
     */
    public static String homeShowDate(String begin_date, int opt) throws ParseException {
        // Throws ParseException unless begin_date matches yyyy-MM-dd; the weekday name follows the
        // default locale.
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(begin_date);
        String weekDay = new SimpleDateFormat("E").format(date);
        String[] begin = begin_date.split("-");
        // parseInt drops leading zeros, so month "05" and day "09" give "5月9日".
        int month = Integer.parseInt(begin[1]);
        int day = Integer.parseInt(begin[2]);
        return opt == 0 ? month + "月" + day + "日" : weekDay;
    }


    public static long getTimeDistance(Date beginDate, Date endDate) {
        // 比较时调用getTime()方法。
        Calendar bcl = Calendar.getInstance();
        // Both calendars are cut back to midnight so that only calendar days count: 23:00 on one
        // day and 01:00 the next differ by 1, not 0.
        bcl.setTime(beginDate);
        bcl.set(Calendar.HOUR_OF_DAY, bcl.getMinimum(Calendar.HOUR_OF_DAY));//时
        bcl.set(Calendar.MINUTE, bcl.getMinimum(Calendar.MINUTE));//分
        bcl.set(Calendar.SECOND, bcl.getMinimum(Calendar.SECOND));//秒
        bcl.set(Calendar.MILLISECOND, bcl.getMinimum(Calendar.MILLISECOND));//毫秒
        Calendar ecl = Calendar.getInstance();
        ecl.setTime(endDate);
        ecl.set(Calendar.HOUR_OF_DAY, bcl.getMinimum(Calendar.HOUR_OF_DAY));//时
        ecl.set(Calendar.MINUTE, bcl.getMinimum(Calendar.MINUTE));//分
        ecl.set(Calendar.SECOND, bcl.getMinimum(Calendar.SECOND));//秒
        ecl.set(Calendar.MILLISECOND, bcl.getMinimum(Calendar.MILLISECOND));//毫秒
        long endTime = ecl.getTime().getTime();
        long beginTime = bcl.getTime().getTime();
        // The order of the arguments doesn't matter because of abs, and integer division drops any
        // partial day.
        long betweenDays = Math.abs((endTime - beginTime)
                / (1000 * 60 * 60 * 24));
        return betweenDays;
    }

    public static double getTimeDistanceDays(Date beginDate, Date endDate) {
        // Signed fractional days, e.g. 36 hours apart gives 1.5.
        double betweenDays = (endDate.getTime() - beginDate.getTime()) / (double) (1000 * 60 * 60 * 24);
        return betweenDays;
    }

    /**
     * @param specifiedDay 获取前一天的日期
     * @return 2018-02-01
     */
    public static String getDayBefore(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // The pattern parses yyyy-MM-dd; setting DATE to day - 1 lets Calendar roll over month
            // and year, so day 1 of a month becomes the last day of the month before.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayBefore;
    }

    /**
     * 获取后一天的日期
     *
     * @param specifiedDay
     * @return dayAfter 2018-01-29
     */
    public static String getDayAfter(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // day + 1 past the end of a month rolls into the next month, in the same way as
        // getDayBefore.
        c.set(Calendar.DATE, day + 1);

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayAfter;
    }


    /**
     * @param sTime yyyy-MM-dd HH:mm
     * @param eTime yyyy-MM-dd HH:mm
     * @return sTime 和 eTime 差值
     */
    public static String getDatePoor(String sTime, String eTime) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(sTime);
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(eTime);
            //获得两个时间的毫秒时间差异
            long diff = end.getTime() - start.getTime();
            // Example: a gap of 26 h 5 min gives day 1, hour 2, min 5, and the result "2时5分+1".
            long day = diff / (1000 * 60 * 60 * 24);
            long hour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long min = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
            if (day > 0) {
                return hour + "时" + min + "分" + "+" + day;
            }
            // With no whole day, hours show only when positive; a negative gap (end before start)
            // comes out as minutes only.
            if (hour > 0)
                return hour + "时" + min + "分";
            else {
                return min + "分";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 倒计时剩余秒数：times（秒）减去两个时间之间已过去的秒数，不足时返回0
     *
     * @param satrt_time "yyyy-MM-dd HH:mm:ss"
     * @param nowTimes   "yyyy-MM-dd HH:mm:ss"
     * @param times      倒计时总秒数
     */
    public static long calcOrderTimeDown(String satrt_time, String nowTimes, int times) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(satrt_time);
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nowTimes);
            //获得两个时间的秒数差异
            long diff = (end.getTime() - start.getTime()) / 1000;
            // Example: times 900 and 300 s elapsed give 600; once elapsed reaches times the result
            // is 0, so abs only ever sees a positive value.
            if (times <= diff) {
                return 0L;
            }
            return Math.abs(times - diff);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }


    /**
     * 返回时间差秒
     * "yyyy-MM-dd HH:mm"
     * "yyyy-MM-dd HH:mm"
     *
     * @param sTime
     * @param eTime
     */
    public static long getDistanceSeconds(String sTime, String eTime) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(sTime);
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(eTime);
            //获得两个时间的秒数差异
            return (end.getTime() - start.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String timeStampToDate(long time, String... plan) {
        // Only the first pattern is used; with none, the default gives a Chinese date with seconds
        // and weekday.
        SimpleDateFormat sdf = plan.length < 1 ? new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss E") : new SimpleDateFormat(plan[0]);
        return sdf.format(time);
    }


    /**
     * 是否在夜行火车发车时间
     *
     * @return 当前时间在 22:45 到 23:30 之间返回 true
     */
    public static boolean isCloseTrainTime() {
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        LogUtil.e(hour + ":" + minute);
        // Both ends are inclusive: 22:45 and 23:30 give true, 23:31 gives false.
        return (hour >= 22 && (hour == 22 && minute >= 45 || hour == 23 && minute <= 30)) ? true : false;
    }

    public static boolean isOutTrainTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // True from 00:00 to 04:59 and from 23:31 to 23:59; 23:30 itself gives false.
        return (hour < 5 || (hour >= 23 && minutes > 30)) ? true : false;
    }


    public static boolean isLastDay(String end_date) {
        boolean isClose = false;
        try {
            // Any exception leaves isClose false; a gap of 0 or 1 whole days gives true.
            long days = getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(end_date), stringToDate("yyyy-MM-dd", System.currentTimeMillis() + ""));
            if (days <= 1) {
                isClose = true;
            }
        } catch (Exception e) {
        }
        return isClose;
    }


    /**
     * Days up to 10 get the 初 prefix (10 gives 初十, 0 also gives 初十), 11–19 get 十, 21–29 get 廿, and
     * every value from 30 up gives 三十.
     */
    public static String intToLunarDay(int day) {
        if (day <= 10) {
            return "初" + intToLunarStr(day);
        } else if (day < 20) {
            return "十" + intToLunarStr(day - 10);
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + intToLunarStr(day - 20);
        }
        return "三十";
    }

    /**
     * Maps 1–9 to Chinese numerals and both 0 and 10 to 十; any other value gives an empty string.
     */
    private static String intToLunarStr(int day) {
        switch (day) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 0:
            case 10:
                return "十";
        }
        return "";
    }

    public static String getCalendarStartData() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        String time;
        // Pads a one-digit month or day with "0": month 3 and day 7 give "-03-07".
        if (mDay < 10 && mMonth < 10) {
            time = mYear + "-0" + mMonth + "-0" + mDay;
        } else if (mDay < 10) {
            time = mYear + "-" + mMonth + "-0" + mDay;
        } else if (mMonth < 10) {
            time = mYear + "-0" + mMonth + "-" + mDay;
        } else {
            time = mYear + "-" + mMonth + "-" + mDay;
        }

        // Up to and including 06:00 the start date is the day before today; from 06:01 on it is
        // today.
        if (lessThan(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 6)) {
            // 不可点击
            time = getDayBefore(time);
        }
        return time;
    }


    // 时刻是否早于 num 点（含 num 点整）
    public static boolean lessThan(int h, int min, int num) {
        // Example with num 6: 05:59 and 06:00 give true, 06:01 gives false.
        return (h < num || (h == num && min == 0)) ? true : false;
    }

    /**
     * Today as yyyy-MM-dd, with the same padding as getCalendarStartData but no 6 o'clock rule.
     */
    public static String getDayDate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        String time;
        if (mDay < 10 && mMonth < 10) {
            time = mYear + "-0" + mMonth + "-0" + mDay;
        } else if (mDay < 10) {
            time = mYear + "-" + mMonth + "-0" + mDay;
        } else if (mMonth < 10) {
            time = mYear + "-0" + mMonth + "-" + mDay;
        } else {
            time = mYear + "-" + mMonth + "-" + mDay;
        }
        return time;
    }

    /**
     * Adds cpuTimeLength milliseconds (a negative value moves back), then formats and re-parses
     * with yyyy-MM-dd HH:mm to drop seconds and milliseconds; it returns null on any exception.
     */
    private static Date subtractTime(Date time, int cpuTimeLength) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long timeStr = time.getTime() + cpuTimeLength;
            return format.parse(format.format(timeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //低价提示具体时间
    public static String getLowPriceTime(String time, double hour) {

        double TihuanTime = hour;
        // Hours become int milliseconds, so hour must stay within about ±596 for the cast to hold;
        // example: "… 10:00" with hour 1.5 adds 5,400,000 ms and gives "11:30".
        Date newDate = DateUtils.subtractTime(DateUtils.stringToDate("yyyy-MM-dd HH:mm", time), (int) (TihuanTime * 60 * 60 * 1000));

        return DateUtils.formatDate("HH:mm", newDate);
    }
}
