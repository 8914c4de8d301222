/*
 * Exercises DateTools' static helpers that read the clock, convert between yyyy-MM-dd HH:mm:ss
 * strings, timestamps and Date objects, reformat, compare, find period bounds, shift dates and
 * measure gaps. Clock-dependent answers are checked against LocalDate.now() or against a window of
 * System.currentTimeMillis() taken around the calls. Timestamp results are checked only as
 * differences or round trips, so no fixed time zone is assumed. Bad input is expected to raise
 * RuntimeException, IllegalArgumentException, or a checked Exception with an exact message.
 */
package com.af.v4.system.common.plugins.date;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class DateToolsTest {
    /**
     * Parses the text from getNow2, which must follow this pattern.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Test
    void nowAnswersFollowTheClock() {
        // The calls below sit between before and after, so every clock value they return must fall
        // inside that window.
        long before = System.currentTimeMillis();
        // Truncated to whole seconds because getNow2 carries no fraction; otherwise an answer in
        // the same second could read as earlier than start.
        LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        Date now = DateTools.getNow();
        LocalDateTime now2 = LocalDateTime.parse(DateTools.getNow2(), DATE_TIME);
        long millis = DateTools.getCurrentTimeMillis();
        long seconds = DateTools.getCurrentTimeSeconds();
        long millisString = Long.parseLong(DateTools.getCurrentTimeMillisString());
        long secondsString = Long.parseLong(DateTools.getCurrentTimeSecondsString());
        long after = System.currentTimeMillis();
        assertTrue(now.getTime() >= before && now.getTime() <= after);
        assertTrue(!now2.isBefore(start) && !now2.isAfter(LocalDateTime.now()));
        // The string forms are read after the numeric ones, so they may only be equal or later.
        assertTrue(millis >= before && millisString <= after && millisString >= millis);
        // Seconds are bounded by the millisecond window divided by 1000, integer division dropping
        // the remainder.
        assertTrue(seconds >= before / 1000 && secondsString <= after / 1000 && secondsString >= seconds);

        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), DateTools.getNow("yyyy-MM-dd"));
        assertEquals(String.valueOf(today.getYear()), DateTools.getNowYear());
        // The month is expected without zero padding, for example 5 rather than 05.
        assertEquals(String.valueOf(today.getMonthValue()), DateTools.getNowMonth());
        assertEquals(today.getMonthValue(), DateTools.getNowMonthAsInt());
        assertEquals(String.valueOf(today.getDayOfMonth()), DateTools.getNowDay());
        // Day of week uses ISO numbering, Monday 1 through Sunday 7.
        assertEquals(String.valueOf(today.getDayOfWeek().getValue()), DateTools.getNowDayOfWeek());
    }

    @Test
    void timestampsConvertBothWays() {
        // The millisecond count depends on the local zone, so only relations between results are
        // asserted.
        long millis = DateTools.dateToTimestamp("2024-05-03 10:20:30");
        assertEquals(millis / 1000, DateTools.dateToTimestampSeconds("2024-05-03 10:20:30"));
        // One hour later differs by 3,600,000 ms.
        assertEquals(3_600_000L, DateTools.dateToTimestamp("2024-05-03 11:20:30") - millis);
        assertEquals("2024-05-03 10:20:30", DateTools.timestampToDate(millis));
        // The seconds form and the millisecond form both round-trip to the same text.
        assertEquals("2024-05-03 10:20:30", DateTools.timestampSecondsToDate(millis / 1000));
        assertEquals("20240503", DateTools.timestampToDate(millis, "yyyyMMdd"));
    }

    @Test
    void partsOfADate() {
        // A date without a time part is accepted.
        assertEquals(2, DateTools.getMonth("2024-02-17"));
        assertEquals(17, DateTools.getDate("2024-02-17 10:00:00"));
        assertEquals("202402", DateTools.getYearMonth("2024-02-17 10:00:00"));
    }

    @Test
    void formatting() {
        assertEquals("2024/02/17", DateTools.format("2024-02-17 10:00:00", "yyyy/MM/dd"));
        // Single-digit hour, minute and second are padded: 1:2:3 becomes 01:02:03.
        assertEquals("2024-02-17 01:02:03", DateTools.formatDateTime("2024-02-17 1:2:3"));
        // The three-argument form reads with the second pattern and writes with the third. The
        // two-argument form writes the full date-time, at midnight for a date-only input.
        assertEquals("2018-08-19", DateTools.formatDateTime("2018/08/19", "yyyy/MM/dd", "yyyy-MM-dd"));
        assertEquals("2018-08-19 00:00:00", DateTools.formatDateTime("2018/08/19", "yyyy/MM/dd"));
        // A bare date gains a 00:00:00 time.
        assertEquals("2018-08-19 00:00:00", DateTools.formatConvert("2018-08-19"));
    }

    @Test
    void comparing() {
        // compareDate is true when the first time is equal to or later than the second.
        assertTrue(DateTools.compareDate("2024-05-10 09:00:00", "2024-05-10 09:00:00"));
        assertTrue(DateTools.compareDate("2024-05-10 09:00:01", "2024-05-10 09:00:00"));
        assertFalse(DateTools.compareDate("2024-05-10", "2024-05-11"));
        assertTrue(DateTools.compareFormatDate("11/05/2024", "10/05/2024", "dd/MM/yyyy"));
        assertFalse(DateTools.compareFormatDate("10/05/2024", "11/05/2024", "dd/MM/yyyy"));
        int day = LocalDate.now().getDayOfMonth();
        // True for tomorrow's day number and false for today's; on a month's last day, day + 1
        // exceeds the month's length.
        assertTrue(DateTools.isLowerDay(day + 1));
        assertFalse(DateTools.isLowerDay(day));
    }

    @Test
    void periodBounds() {
        // The period name is matched without regard to case, as day, MONTH and Year show.
        assertEquals("2024-02-17 00:00:00", DateTools.getStartDate("2024-02-17 10:20:30", "day"));
        assertEquals("2024-02-01 00:00:00", DateTools.getStartDate("2024-02-17 10:20:30", "MONTH"));
        assertEquals("2024-01-01", DateTools.getStartDate("2024-02-17", "year", "yyyy-MM-dd"));
        assertEquals("2024-02-17 23:59:59", DateTools.getEndDate("2024-02-17 10:20:30", "day"));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("2024-02-29 23:59:59", DateTools.getEndDate("2024-02-17", "month"));
        assertEquals("2024-12-31", DateTools.getEndDate("2024-02-17", "Year", "yyyy-MM-dd"));
        // An empty date or a blank period name fails.
        assertThrows(RuntimeException.class, () -> DateTools.getStartDate("", "day"));
        assertThrows(RuntimeException.class, () -> DateTools.getEndDate("2024-02-17", " "));

        LocalDate monthStart = LocalDate.now().withDayOfMonth(1);
        assertEquals(monthStart.toString(), DateTools.getCurrentMonthStart());
        assertEquals(monthStart.minusMonths(1).toString(), DateTools.getLastMonthStart());
        assertEquals(monthStart.minusMonths(2).toString(), DateTools.getFrontLastMonthStart());
        // The end of next month is its last calendar day, whatever that month's length.
        assertEquals(monthStart.plusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).toString(), DateTools.getNextMonthEnd());
    }

    @Test
    void stairStartDate() throws Exception {
        // MM-dd 从 2000 年算起，整周期推进到抄表时间所在周期
        assertEquals("2024-03-15 00:00:00", DateTools.getStairStartDate("03-15", 12, "2025-03-14"));
        // The cycle may be a string: from 2020-03-15 in 6-month steps the starts run 2020-09-15,
        // 2021-03-15 and on to 2024-03-15, the last one not after 2024-05-03.
        assertEquals("2024-03-15 00:00:00", DateTools.getStairStartDate("2020-03-15", "6", "2024-05-03"));
        // A reading one day before the second start 2020-09-15 stays in the first cycle.
        assertEquals("2020-03-15 00:00:00", DateTools.getStairStartDate("2020-03-15", 6, "2020-09-14"));
        // Each missing argument (an empty start, a null cycle or a null reading time) raises its
        // own exact message.
        assertEquals("阶梯开始时间不能为空!!",
                assertThrows(Exception.class, () -> DateTools.getStairStartDate("", 12, "2024-01-01")).getMessage());
        assertEquals("阶梯周期不能为空!!",
                assertThrows(Exception.class, () -> DateTools.getStairStartDate("01-01", null, "2024-01-01")).getMessage());
        assertEquals("抄表时间不能为空!!",
                assertThrows(Exception.class, () -> DateTools.getStairStartDate("01-01", 12, null)).getMessage());
    }

    @Test
    void delayDateByEachType() {
        String date = "2024-01-31 10:20:30";
        assertEquals("2025-01-31 10:20:30", DateTools.getDelayDate(date, "YEAR", "1"));
        // Adding a month to January 31 clamps to the last day of February, the 29th in 2024.
        assertEquals("2024-02-29 10:20:30", DateTools.getDelayDate(date, "MONTH", "1"));
        assertEquals("2024-02-01 10:20:30", DateTools.getDelayDate(date, "DAY", "1"));
        // date is accepted as another name for DAY.
        assertEquals(DateTools.getDelayDate(date, "DAY", "-1"), DateTools.getDelayDate(date, "date", "-1"));
        assertEquals("2024-01-31 12:20:30", DateTools.getDelayDate(date, "HOUR", "2"));
        assertEquals("2024-01-31 10:19:30", DateTools.getDelayDate(date, "MINUTE", "-1"));
        // Thirty seconds carry into the next minute.
        assertEquals("2024-01-31 10:21:00", DateTools.getDelayDate(date, "SECOND", "30"));
        // An unknown unit such as WEEK is rejected.
        assertThrows(RuntimeException.class, () -> DateTools.getDelayDate(date, "WEEK", "1"));
        // getDiffDate shifts from today and formats the result with the given pattern.
        assertEquals(LocalDate.now().plusDays(1).toString(), DateTools.getDiffDate("DAY", "1", "yyyy-MM-dd"));
    }

    @Test
    void nextMonthCrossesYearEnd() throws Exception {
        // Gives the stated day of the following month at midnight, rolling December 2024 into
        // January 2025.
        assertEquals("2025-01-05 00:00:00", DateTools.nextMonth("2024-12-15 10:00:00", "5"));
    }

    @Test
    @SuppressWarnings("deprecation")
    void addTimeByEachUnit() {
        String time = "2024-12-31 23:59:59";
        // One second past 23:59:59 on December 31 rolls into the next year.
        assertEquals("2025-01-01 00:00:00", DateTools.addTime(time, 1, "s"));
        // Units are single letters where case matters: m is minutes, M is months.
        assertEquals("2024-12-31 23:58:59", DateTools.addTime(time, -1, "m"));
        assertEquals("2025-01-01 01:59:59", DateTools.addTime(time, 2, "h"));
        assertEquals("2025-01-01 23:59:59", DateTools.addTime(time, 1, "d"));
        assertEquals("2024-11-30 23:59:59", DateTools.addTime(time, -1, "M"));
        assertEquals("2023-12-31 23:59:59", DateTools.addTime(time, -1, "y"));
        assertThrows(IllegalArgumentException.class, () -> DateTools.addTime(time, 1, "w"));
        // Input without a time part is rejected.
        assertThrows(IllegalArgumentException.class, () -> DateTools.addTime("2024-12-31", 1, "s"));
    }

    @Test
    void differences() {
        // The gap comes back as milliseconds in a string: 90 seconds gives 90000.
        assertEquals("90000", DateTools.getDateBetween("2024-01-01 00:00:00", "2024-01-01 00:01:30"));
        // Two hours across midnight count as one day when the flag is true and as zero when it is
        // false.
        assertEquals("1", DateTools.getDateDayBetween("2024-01-01 23:00:00", "2024-01-02 01:00:00", true));
        assertEquals("0", DateTools.getDateDayBetween("2024-01-01 23:00:00", "2024-01-02 01:00:00", false));
        Date before = new Date(DateTools.dateToTimestamp("2024-01-01 00:00:00"));
        Date after = new Date(DateTools.dateToTimestamp("2024-01-01 00:00:02"));
        // The text puts the later time first, then the earlier, then the label and the 2000 ms
        // gap.
        assertEquals("2024-01-01 00:00:02-2024-01-01 00:00:00 时间差:2000", DateTools.dateDisp(before, after));
    }

    @Test
    void checks() {
        // isValidDateTime accepts a bare date.
        assertTrue(DateTools.isValidDateTime("2024-01-01"));
        assertFalse(DateTools.isValidDateTime("not a date"));
        assertTrue(DateTools.isValidDate("2024-02-29 12:00:00"));
        // February 30 is rejected, while the leap day 2024-02-29 passes.
        assertFalse(DateTools.isValidDate("2024-02-30 12:00:00"));
        assertFalse(DateTools.isValidDate("2024-02-30", "yyyy-MM-dd"));
        assertTrue(DateTools.isValidDate("2024-02-29", "yyyy-MM-dd"));
        assertTrue(DateTools.isNull(null));
        assertTrue(DateTools.isNull(""));
        // A single space is not treated as empty.
        assertFalse(DateTools.isNull(" "));
    }
}
