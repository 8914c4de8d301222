/*
 * Checks how SqlTools expands a SQL template holding a [ROW] placeholder into one SELECT per
 * value, joined by "union all". Values can be plain values or every period between the earliest
 * and latest date. The JSONArray overloads wrap the parts in "select * from (...) t", while
 * passing false leaves them unwrapped. Empty or null input and a blank template are rejected with
 * IllegalArgumentException.
 */
package com.af.v4.system.common.plugins.core;

import org.json.JSONArray;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SqlToolsTest {
    /**
     * Each value is put into the quoted [ROW], so the template yields one single-column row per
     * value.
     */
    private static final String SQL = "select '[ROW]' as v";

    @Test
    void renderUnionSqlOnePartPerValue() {
        assertEquals("select * from (\nselect '01' as v\nunion all\nselect '02' as v\n) t",
                SqlTools.renderUnionSql(new JSONArray(List.of("01", "02")), SQL));
        // The single quote in a'b is doubled to a''b so the literal stays closed, and the integer
        // 3 is written as the string '3'.
        assertEquals("select 'a''b' as v\nunion all\nselect '3' as v",
                SqlTools.renderUnionSql(List.of("a'b", 3), SQL, false));
        // A template with no [ROW] comes back as it stands for a single value.
        assertEquals("select 1", SqlTools.renderUnionSql(List.of("x"), "select 1"));
    }

    @Test
    void renderUnionSqlRejectsEmptyInput() {
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSql(new JSONArray(), SQL));
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSql(List.of(), SQL));
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSql((List<?>) null, SQL));
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSql(List.of("x"), "  "));
    }

    @Test
    void renderUnionSqlForDateStepsFromEarliestToLatest() {
        // Input order does not matter: 2024-01-01 is earliest and 2024-03-01 latest, so yyyyMM
        // steps by month giving 202401, 202402, 202403, and 2024-01-22 adds no second 202401.
        assertEquals("select * from (\nselect '202401' as v\nunion all\nselect '202402' as v\nunion all\nselect '202403' as v\n) t",
                SqlTools.renderUnionSqlForDate(new JSONArray(List.of("2024-03-01", "2024-01-22", "2024-01-01")), SQL, "yyyyMM"));
        assertEquals("select '2022' as v\nunion all\nselect '2023' as v\nunion all\nselect '2024' as v",
                SqlTools.renderUnionSqlForDate(List.of("2024-06-30", "2022-01-01"), SQL, "yyyy", false));
        // yyyyMMdd steps by day and passes the leap day 20240229, and a value carrying a time part
        // is accepted.
        assertEquals("select '20240228' as v\nunion all\nselect '20240229' as v\nunion all\nselect '20240301' as v",
                SqlTools.renderUnionSqlForDate(List.of("2024-02-28", "2024-03-01 10:00:00"), SQL, "yyyyMMdd", false));
        // With no placeholder the unparsable value bad does not throw, whereas "not a date"
        // against SQL below does.
        assertEquals("select 1", SqlTools.renderUnionSqlForDate(List.of("bad"), "select 1", "yyyy"));
    }

    @Test
    void renderUnionSqlForDateClipsToMinAndMax() {
        List<String> dates = List.of("2024-01-30", "2024-02-05");
        assertEquals("select '20240131' as v\nunion all\nselect '20240201' as v",
                SqlTools.renderUnionSqlForDate(dates, SQL, "yyyyMMdd", "2024-01-31", "2024-02-01", false));
        assertEquals("select * from (\nselect '202403' as v\n) t",
                SqlTools.renderUnionSqlForDate(new JSONArray(dates), SQL, "yyyyMM", "2024-03-10", "2024-05-01"));
        // The maximum 2023-06-01 lies before every date, so only its year 2023 remains.
        assertEquals("select '2023' as v",
                SqlTools.renderUnionSqlForDate(dates, SQL, "yyyy", "2020-01-01", "2023-06-01", false));
        // 数组为空时仅使用最大日期
        assertEquals("select '20240201' as v",
                SqlTools.renderUnionSqlForDate(List.of(), SQL, "yyyyMMdd", null, "2024-02-01", false));
        // 未指定最大日期时上边界为今天
        int year = LocalDate.now().getYear();
        // year + 2 lies in the future and is cut back to the current year, leaving two rows.
        assertEquals("select '" + (year - 1) + "' as v\nunion all\nselect '" + year + "' as v",
                SqlTools.renderUnionSqlForDate(List.of((year - 1) + "-05-01", (year + 2) + "-05-01"), SQL, "yyyy", false));
    }

    @Test
    void renderUnionSqlForDateRejectsBadInput() {
        List<String> dates = List.of("2024-01-01");
        // A yyyy-MM format is rejected even though yyyyMM is accepted.
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSqlForDate(dates, SQL, "yyyy-MM"));
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSqlForDate(List.of("not a date"), SQL, "yyyy"));
        // A malformed bound fails just as a malformed value does.
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSqlForDate(dates, SQL, "yyyy", "2024-13-45x", null));
        assertThrows(IllegalArgumentException.class, () -> SqlTools.renderUnionSqlForDate(dates, "", "yyyy"));
    }
}
