package com.af.v4.system.common.plugins.date;

import cn.hutool.core.date.DateException;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BiConsumer;

public class DateTools {
    /**
     * 获取当前日期
     *
     * @return Date
     */
    public static Date getNow() {
        return DateUtil.date();
    }

    /**
     * 获取当前日期字符串
     *
     * @return String yyyy-MM-dd HH:mm:ss
     */
    public static String getNow2() {
        return DateUtil.now();
    }

    /**
     * 获取当前时间戳（毫秒）
     *
     * @return 当前时间戳（毫秒）
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间戳（秒）
     *
     * @return 当前时间戳（秒）
     */
    public static long getCurrentTimeSeconds() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取当前时间戳字符串（毫秒）
     *
     * @return 当前时间戳字符串（毫秒）
     */
    public static String getCurrentTimeMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取当前时间戳字符串（秒）
     *
     * @return 当前时间戳字符串（秒）
     */
    public static String getCurrentTimeSecondsString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 日期字符串转时间戳（毫秒）
     *
     * @param dateStr 日期字符串，格式：yyyy-MM-dd HH:mm:ss
     * @return 时间戳（毫秒）
     */
    public static long dateToTimestamp(String dateStr) {
        return DateUtil.parse(dateStr).getTime();
    }

    /**
     * 日期字符串转时间戳（秒）
     *
     * @param dateStr 日期字符串，格式：yyyy-MM-dd HH:mm:ss
     * @return 时间戳（秒）
     */
    public static long dateToTimestampSeconds(String dateStr) {
        return DateUtil.parse(dateStr).getTime() / 1000;
    }

    /**
     * 时间戳（毫秒）转字符串
     *
     * @param timestamp 时间戳（毫秒）
     * @return 日期字符串，格式：yyyy-MM-dd HH:mm:ss
     */
    public static String timestampToDate(long timestamp) {
        return DateUtil.date(timestamp).toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间戳（秒）转字符串
     *
     * @param timestampSeconds 时间戳（秒）
     * @return 日期字符串，格式：yyyy-MM-dd HH:mm:ss
     */
    public static String timestampSecondsToDate(long timestampSeconds) {
        // Multiplied as long, so second values beyond the int range do not wrap.
        return DateUtil.date(timestampSeconds * 1000).toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间戳（毫秒）转指定格式字符串
     *
     * @param timestamp 时间戳（毫秒）
     * @param format    日期格式
     * @return 日期字符串
     */
    public static String timestampToDate(long timestamp, String format) {
        return DateUtil.date(timestamp).toString(format);
    }

    /**
     * 获取当前时间-指定格式
     *
     * @param format 日期格式
     * @return java.lang.String 格式化后的当前时间
     */
    public static String getNow(String format) {
        return DateUtil.date().toString(format);
    }

    /**
     * 获取当前年份
     *
     * @return java.lang.String
     */
    public static String getNowYear() {
        return String.valueOf(DateUtil.thisYear());
    }

    /**
     * 获取当前月份
     *
     * @return java.lang.String 当前月份
     */
    public static String getNowMonth() {
        return String.valueOf(getNowMonthAsInt());
    }

    /**
     * 获取当前月份
     *
     * @return int 当前月份
     */
    public static int getNowMonthAsInt() {
        // thisMonth is zero-based (January is 0), hence the +1.
        return DateUtil.thisMonth() + 1;
    }

    /**
     * 获取当前日
     *
     * @return java.lang.String
     */
    public static String getNowDay() {
        return String.valueOf(DateUtil.thisDayOfMonth());
    }

    /**
     * 获取今日星期(1-7)
     *
     * @return java.lang.String
     */
    public static String getNowDayOfWeek() {
        // Calendar numbering runs from 1 for Sunday to 7 for Saturday; subtracting 1 and mapping 0
        // to 7 gives Monday=1 through Sunday=7. Sunday: 1-1=0 becomes 7; Wednesday: 4-1=3.
        int value = DateUtil.thisDayOfWeek() - 1;
        if (value == 0) {
            value = 7;
        }
        return String.valueOf(value);
    }

    /**
     * 获取给定日期的月份(1-12)
     *
     * @param date yyyy-MM-dd HH:mm:ss(HH:mm:ss)
     * @return int
     */
    public static int getMonth(String date) {
        // month() is zero-based, so 1 is added to return 1 through 12.
        return DateUtil.parse(date).month() + 1;
    }

    /**
     * 获取给定日期的日(几号)
     *
     * @param date yyyy-MM-dd HH:mm:ss(HH:mm:ss)
     * @return int
     */
    public static int getDate(String date) {
        return DateUtil.parse(date).dayOfMonth();
    }

    /**
     * yyyyMM
     *
     * @param date yyyy-MM-dd HH:mm:ss(HH:mm:ss)
     * @return java.lang.String
     */
    public static String getYearMonth(String date) {
        return DateUtil.parse(date).toString(DatePattern.SIMPLE_MONTH_FORMAT);
    }

    /**
     * 格式化日期
     *
     * @param datetime 时间，yyyy-MM-dd HH:mm:ss
     * @param format   日期格式
     * @return java.lang.String 格式化后的日期
     */
    public static String format(String datetime, String format) {
        return DateUtil.parse(datetime).toString(format);
    }

    /**
     * 格式化成日期格式：yyyy-MM-dd HH:mm:ss
     *
     * @param datetime 需要格式化的日期
     * @return java.lang.String
     */
    public static String formatDateTime(String datetime) {
        return format(datetime, DatePattern.NORM_DATETIME_PATTERN);
    }

    /**
     * 格式化日期类型字符串：这个方法主要用于将日期字符串转化为另一个类型的日期字符串，格式必须得当，否则报错
     * <p> 例：DateTools.formatDateTime("2018/08/19","yyyy/MM/dd","yyyy-MM-dd") = "2018-08-19"
     *
     * @param dateStr   时间字符串
     * @param format    dateStr 的解析格式
     * @param newFormat 输出格式
     * @return java.lang.String
     */
    public static String formatDateTime(String dateStr, String format, String newFormat) {
        return DateUtil.parse(dateStr, format).toString(newFormat);
    }

    /**
     * 按指定格式解析日期字符串，返回 yyyy-MM-dd HH:mm:ss 格式的字符串
     *
     * @param dateStr 时间字符串
     * @param format  dateStr 的解析格式
     * @return java.lang.String
     */
    public static String formatDateTime(String dateStr, String format) {
        return DateUtil.parse(dateStr, format).toString();
    }

    /**
     * 日期比较,参数str2早于或等于参数str1则返回true,如果晚于参数str1返回false
     *
     * @param dateStr1 时间String
     * @param dateStr2 时间String
     * @return boolean like:2005-05-10 09:08:48 、2005-07-15 22:11:13,2005-10-08 11:19:19
     */
    public static boolean compareDate(String dateStr1, String dateStr2) {
        int v = DateUtil.compare(DateUtil.parse(dateStr1), DateUtil.parse(dateStr2));
        // Equal instants also return true.
        return (v >= 0);
    }

    /**
     * 日期比较,参数str2早于或等于参数str1则返回true,如果晚于参数str1返回false
     *
     * @param dateStr1  时间String，按 formatStr 解析
     * @param dateStr2  时间String，按 formatStr 解析
     * @param formatStr 输入的日期格式
     * @return boolean like:2005-05-10 09:08:48 、2005-07-15 22:11:13,2005-10-08 11:19:19
     */
    public static boolean compareFormatDate(String dateStr1, String dateStr2, String formatStr) {
        int v = DateUtil.compare(DateUtil.parse(dateStr1, formatStr), DateUtil.parse(dateStr2, formatStr));
        return (v >= 0);
    }

    /**
     * 获取开始时间
     *
     * @param date   时间
     * @param type   类型： day/month/year
     * @param format 日期格式
     * @return java.lang.String 开始时间
     */
    public static String getStartDate(String date, String type, String format) {
        if (StrUtil.isBlank(date) || StrUtil.isBlank(type)) {
            throw new RuntimeException("获取开始时间: 您所传的参数有误，请检查参数是否正确！！");
        }
        DateTime dateTime = DateUtil.parse(date);
        // Type matching ignores case; any non-blank type other than month or year is treated as
        // day.
        if ("month".equalsIgnoreCase(type)) {
            return DateUtil.beginOfMonth(dateTime).toString(format);
        } else if ("year".equalsIgnoreCase(type)) {
            return DateUtil.beginOfYear(dateTime).toString(format);
        } else {
            return DateUtil.beginOfDay(dateTime).toString(format);
        }
    }

    public static String getStartDate(String date, String type) {
        return getStartDate(date, type, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取最后时间
     *
     * @param date   时间
     * @param type   类型： day/month/year
     * @param format 日期格式
     * @return java.lang.String 最后时间
     */
    public static String getEndDate(String date, String type, String format) {
        if (StrUtil.isBlank(date) || StrUtil.isBlank(type)) {
            throw new RuntimeException("获取最后时间: 您所传的参数有误，请检查参数是否正确！！");
        }
        DateTime dateTime = DateUtil.parse(date);
        if ("month".equalsIgnoreCase(type)) {
            return DateUtil.endOfMonth(dateTime).toString(format);
        } else if ("year".equalsIgnoreCase(type)) {
            return DateUtil.endOfYear(dateTime).toString(format);
        } else {
            return DateUtil.endOfDay(dateTime).toString(format);
        }
    }

    public static String getEndDate(String date, String type) {
        return getEndDate(date, type, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取阶梯开始时间
     *
     * @param start    开始时间
     * @param cycle    周期（月数）
     * @param handDate 抄表时间
     * @return java.lang.String 阶梯开始时间
     */
    public static String getStairStartDate(String start, Object cycle, String handDate) throws Exception {
        if ("".equals(start) || start == null) {
            throw new Exception("阶梯开始时间不能为空!!");
        }
        if (cycle == null) {
            throw new Exception("阶梯周期不能为空!!");
        }
        if ("".equals(handDate) || handDate == null) {
            throw new Exception("抄表时间不能为空!!");
        }
        // A short value such as 03-15 is treated as month-day and pinned to year 2000, so only
        // whole cycles from that anchor matter.
        if (start.length() <= 5) {
            start = "2000-" + start;
        }
        // Counts whole months only. For start 2000-03-15 and handDate 2024-07-20 this is 292; a
        // handDate of 2024-07-14 gives 291.
        long monthDate = ChronoUnit.MONTHS.between(DateUtil.parse(start).toLocalDateTime(), DateUtil.parse(handDate).toLocalDateTime());
        int ladderDate = Integer.parseInt(cycle.toString());
        // The cast binds to monthDate before the division, and integer division truncates. For 292
        // months and cycle 12, m=24 and the offset is 288 months, giving 2024-03-15 00:00:00. A
        // handDate before start gives a small negative count that truncates to 0, which returns
        // start. A cycle of 0 throws ArithmeticException.
        int m = (int) monthDate / ladderDate;
        return getDelayDate(start, "MONTH", String.valueOf(m * ladderDate));
    }

    /**
     * 判断开始时间是否为上一年的
     *
     * @param date 开始时间字符串
     * @return boolean
     */
    private static boolean isLastYear(String date) {
        return DateUtil.parse(date).year() < DateUtil.date().year();
    }

    /**
     * 获取日期差，获取当前时间差举例：getDiffDate(DAY,"1") 获取明天此刻时间
     *
     * @param type   多久时间【年/月/日/小时/分钟/秒】YEAR,MONTH,DAY,HOUR,MINUTE,SECOND
     * @param param  从当前时间往后、前 多久的时间   负数：判断减法 正数：判断加法
     * @param format 日期格式
     * @return java.lang.String
     */
    public static String getDiffDate(String type, String param, String format) {
        DateTime dateTime = DateUtil.date();
        return getDelayDate(dateTime, type, param, format);
    }

    /**
     * 日期差
     *
     * @param date  日期
     * @param type  多久时间【年/月/日/小时/分钟/秒】YEAR,MONTH,DAY(DATE=DAY),HOUR,MINUTE,SECOND
     * @param param 从给定日期往后、前 多久的时间   负数：判断减法 正数：判断加法
     * @return java.lang.String 日期差
     */
    public static String getDelayDate(String date, String type, String param) {
        DateTime dateTime = DateUtil.parse(date);
        return getDelayDate(dateTime, type, param, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期时间差
     *
     * @param date1 时间
     * @param date2 时间
     * @return java.lang.String 日期时间差
     */
    public static String getDateBetween(String date1, String date2) {
        return String.valueOf(DateUtil.betweenMs(DateUtil.parse(date1), DateUtil.parse(date2)));
    }


    /**
     * 日期天差
     *
     * @param date1   时间
     * @param date2   时间
     * @param isReset 是否先将时间重置为当天开始再计算
     * @return java.lang.String 日期天差
     */
    public static String getDateDayBetween(String date1, String date2, Boolean isReset) {
        // With isReset true, both times are moved to the start of their day first. 2024-01-01
        // 23:00 and 2024-01-02 01:00 then give 1; without the reset they are 2 hours apart and
        // give 0.
        return String.valueOf(DateUtil.betweenDay(DateUtil.parse(date1), DateUtil.parse(date2), isReset));
    }

    private static String getDelayDate(DateTime dateTime, String type, String param, String format) {
        // type is matched case-insensitively, and DATE is an alias for DAY. param must be integer
        // text and may be negative. offset changes dateTime itself; both callers pass a freshly
        // created instance.
        switch (type.toUpperCase()) {
            case "YEAR":
                dateTime.offset(DateField.YEAR, Integer.parseInt(param));
                break;
            case "MONTH":
                dateTime.offset(DateField.MONTH, Integer.parseInt(param));
                break;
            case "DAY":
            case "DATE":
                dateTime.offset(DateField.DAY_OF_MONTH, Integer.parseInt(param));
                break;
            case "HOUR":
                dateTime.offset(DateField.HOUR, Integer.parseInt(param));
                break;
            case "MINUTE":
                dateTime.offset(DateField.MINUTE, Integer.parseInt(param));
                break;
            case "SECOND":
                dateTime.offset(DateField.SECOND, Integer.parseInt(param));
                break;
            default:
                throw new RuntimeException("不支持的日期类型！可选值(YEAR,MONTH,DAY,DATE,HOUR,MINUTE,SECOND)");
        }
        return dateTime.toString(format);
    }

    /**
     * 格式化
     * <p> 以 yyyy-MM-dd 格式解析日期，返回 yyyy-MM-dd HH:mm:ss 格式的字符串
     *
     * @param date yyyy-MM-dd
     * @return java.lang.String yyyy-MM-dd HH:mm:ss
     */
    public static String formatConvert(String date) {
        return formatDateTime(date, "yyyy-MM-dd");
    }

    /**
     * 根据缺省日生成下月日期并返回
     * <p> return date yyyy-MM-dd HH:mm:ss
     *
     * @param date yyyy-MM-dd HH:mm:ss
     * @param day  缺省日
     * @return java.lang.String
     */
    public static String nextMonth(String date, String day) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = simpleDateFormat.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        // Calendar is lenient here, so overflow rolls forward. December plus one becomes January
        // of the next year, and day 31 in February 2024 becomes March 2. Time is set to 00:00:00.
        calendar.set(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), Integer.parseInt(day), 0, 0, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取当月开始时间
     *
     * @return java.lang.String
     */
    public static String getCurrentMonthStart() {
        // The date goes through a string because getStartDate only accepts text.
        return getStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "month", "yyyy-MM-dd");
    }

    /**
     * 获取上月开始时间
     *
     * @return java.lang.String
     */
    public static String getLastMonthStart() {
        Calendar c = Calendar.getInstance();
        // Subtracting a month clamps the day (March 31 becomes February 29 in 2024), but only the
        // month start is used, so clamping never changes the result.
        c.add(Calendar.MONTH, -1);
        return getStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()), "month", "yyyy-MM-dd");
    }

    /**
     * 获取前月开始时间
     *
     * @return java.lang.String
     */
    public static String getFrontLastMonthStart() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        return getStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()), "month", "yyyy-MM-dd");
    }

    /**
     * 获取下月结束时间
     *
     * @return java.lang.String
     */
    public static String getNextMonthEnd() {
        Calendar c = Calendar.getInstance();
        // January 31 plus one month clamps to February 29 in 2024; the month end is still
        // 2024-02-29.
        c.add(Calendar.MONTH, 1);
        return getEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()), "month", "yyyy-MM-dd");
    }

    /**
     * 判断今天在本月中的日是否小于传入的日
     *
     * @param d 1-31
     * @return boolean true/false
     */
    public static boolean isLowerDay(int d) {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Strictly less than: on the day equal to d this returns false.
        return (day - d) < 0;
    }

    /**
     * 判断是否为空或者null
     *
     * @param param 参数
     * @return boolean true/false
     */
    public static boolean isNull(String param) {
        return "".equals(param) || param == null;
    }

    public static String dateDisp(Date before, Date after) {
        // The result is after minus before in milliseconds, positive when after is later. The text
        // prints after first, then before.
        long time = after.getTime() - before.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(after) + "-" + dateFormat.format(before) + " 时间差:" + time;
    }

    /**
     * 从指定日期开始，加减任意的秒、分、时、天、月、年
     *
     * @param timeStr 时间字符串
     * @param amount  时间操作值
     * @param unit    时间单位(s 秒,m 分,h 时,d 日,M 月,y 年)
     * @return string 日期字符串
     */
    @Deprecated
    public static String addTime(String timeStr, int amount, String unit) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            BiConsumer<Calendar, Integer> timeAdder;
            // Units are case-sensitive: m is minutes and M is months. An unknown unit throws
            // IllegalArgumentException directly, because the catch below handles only
            // ParseException.
            switch (unit) {
                case "s":
                    timeAdder = (cal, val) -> cal.add(Calendar.SECOND, val);
                    break;
                case "m":
                    timeAdder = (cal, val) -> cal.add(Calendar.MINUTE, val);
                    break;
                case "h":
                    timeAdder = (cal, val) -> cal.add(Calendar.HOUR_OF_DAY, val);
                    break;
                case "d":
                    timeAdder = (cal, val) -> cal.add(Calendar.DAY_OF_MONTH, val);
                    break;
                case "M":
                    timeAdder = (cal, val) -> cal.add(Calendar.MONTH, val);
                    break;
                case "y":
                    timeAdder = (cal, val) -> cal.add(Calendar.YEAR, val);
                    break;
                default:
                    throw new IllegalArgumentException("不支持的时间单位: " + unit);
            }
            timeAdder.accept(calendar, amount);
            Date newDate = calendar.getTime();
            return formatter.format(newDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式错误，请使用yyyy-MM-dd HH:mm:ss格式", e);
        }
    }

    /**
     * 判断是否为可解析的日期时间字符串
     *
     * @param str 输入的字符串
     * @return boolean
     */
    public static boolean isValidDateTime(String str) {
        try {
            // Only DateException is turned into false; any other exception from parsing
            // propagates.
            return DateUtil.parse(str) != null;
        } catch (DateException e) {
            return false;
        }
    }

    /**
     * 验证时间是否符合格式
     *
     * @param str    输入的字符串
     * @param format 时间格式
     * @return boolean true 成功 false 失败
     */
    public static boolean isValidDate(String str, String format) {
        boolean convertSuccess = true;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Non-lenient parsing rejects out-of-range fields such as 2024-02-30 instead of
            // rolling them into March.
            sdf.setLenient(false);
            sdf.parse(str);
        } catch (ParseException e) {
            // 解析失败说明输入的日期不符合指定格式
            convertSuccess = false;
        }
        return convertSuccess;
    }


    /**
     * 验证时间是否符合格式
     *
     * @param str 输入的字符串
     * @return boolean true 成功 false 失败
     */
    public static boolean isValidDate(String str) {
        return isValidDate(str, "yyyy-MM-dd HH:mm:ss");
    }
}
