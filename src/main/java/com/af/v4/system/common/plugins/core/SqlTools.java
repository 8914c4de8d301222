package com.af.v4.system.common.plugins.core;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * Builds SQL text by repeating a template once per value and joining the copies with union all.
 * Values are pasted into the text as literals, not passed as bind parameters.
 */
public class SqlTools {
    /**
     * 占位符
     */
    private static final String PLACEHOLDER = "[ROW]";
    /**
     * 日期格式：年
     */
    private static final String FORMAT_YEAR = "yyyy";
    /**
     * 日期格式：月
     */
    private static final String FORMAT_MONTH = "yyyyMM";
    /**
     * 日期格式：日
     */
    private static final String FORMAT_DAY = "yyyyMMdd";

    /**
     * 校验数组参数
     *
     * @param arr 数组
     * @throws IllegalArgumentException 当数组为空时抛出
     */
    private static void validateArrayParam(Object arr) {
        if (arr == null) {
            throw new IllegalArgumentException("参数 arr 不能为空");
        }
        // Only JSONArray and List are checked for emptiness; any other non-null object passes.
        if (arr instanceof JSONArray && ((JSONArray) arr).isEmpty()) {
            throw new IllegalArgumentException("参数 arr 不能为空");
        }
        if (arr instanceof List && ((List<?>) arr).isEmpty()) {
            throw new IllegalArgumentException("参数 arr 不能为空");
        }
    }

    /**
     * 校验 SQL 参数
     *
     * @param sql SQL 模板
     * @throws IllegalArgumentException 当 SQL 为空时抛出
     */
    private static void validateSqlParam(String sql) {
        // Whitespace-only counts as empty; trim is used only for the check and the template itself
        // stays untrimmed.
        if (sql == null || sql.trim().isEmpty()) {
            throw new IllegalArgumentException("参数 sql 不能为空");
        }
    }

    /**
     * 转义字符串字面量中的单引号
     *
     * @param value 值
     * @return java.lang.String 转义后的文本
     */
    private static String escapeLiteral(Object value) {
        // Doubling single quotes keeps a value that contains ' inside one SQL string literal when
        // the template quotes [ROW]; for example, O'Neil becomes O''Neil. No other character is
        // changed, and a template that leaves [ROW] unquoted receives the text as is.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 校验日期格式
     *
     * @param format 日期格式
     * @throws IllegalArgumentException 当日期格式不支持时抛出
     */
    private static void validateDateFormat(String format) {
        // Exact, case-sensitive match against the three constants. generateDateSequence depends on
        // these fixed-width digit patterns for its string comparison, so a pattern like yyyy-MM is
        // rejected.
        if (format == null || (!format.equals(FORMAT_YEAR)
                && !format.equals(FORMAT_MONTH)
                && !format.equals(FORMAT_DAY))) {
            throw new IllegalArgumentException("不支持的日期格式: " + format
                    + ", 仅支持 yyyy/yyyyMM/yyyyMMdd");
        }
    }

    /**
     * SQL模版渲染
     * <p>利用union all语法实现模板替换，同时保证SQL的可读性
     * <blockquote><pre>
     *     例：
     *     [JSONArray]  ["01","02","03","04","05","06","07","08","09","10","11","12"]
     *     [String]     select '[ROW]' as month
     *
     *     结果：
     *     select * from (
     *             select '01' as month
     *             union all
     *             select '02' as month
     *             union all
     *             select '03' as month
     *             union all
     *             select '04' as month
     *             union all
     *             select '05' as month
     *             union all
     *             select '06' as month
     *             union all
     *             select '07' as month
     *             union all
     *             select '08' as month
     *             union all
     *             select '09' as month
     *             union all
     *             select '10' as month
     *             union all
     *             select '11' as month
     *             union all
     *             select '12' as month
     *          ) t
     * </pre></blockquote>
     *
     * @param arr 字符串数组
     * @param sql SQL 模板(其中 [ROW] 代表占位符)
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空时抛出
     */
    public static String renderUnionSql(JSONArray arr, String sql) {
        return renderUnionSql(arr, sql, true);
    }

    /**
     * SQL模版渲染
     * <p>利用union all语法实现模板替换，同时保证SQL的可读性
     * <blockquote><pre>
     *     例：
     *     [JSONArray]  ["01","02","03","04","05","06","07","08","09","10","11","12"]
     *     [String]     select '[ROW]' as month
     *     [wrapOuter]  true
     *
     *     结果：
     *     select * from (
     *             select '01' as month
     *             union all
     *             select '02' as month
     *             union all
     *             select '03' as month
     *             union all
     *             select '04' as month
     *             union all
     *             select '05' as month
     *             union all
     *             select '06' as month
     *             union all
     *             select '07' as month
     *             union all
     *             select '08' as month
     *             union all
     *             select '09' as month
     *             union all
     *             select '10' as month
     *             union all
     *             select '11' as month
     *             union all
     *             select '12' as month
     *          ) t
     *
     *     [wrapOuter]  false
     *
     *     结果：
     *             select '01' as month
     *             union all
     *             select '02' as month
     *             union all
     *             select '03' as month
     *             union all
     *             select '04' as month
     *             union all
     *             select '05' as month
     *             union all
     *             select '06' as month
     *             union all
     *             select '07' as month
     *             union all
     *             select '08' as month
     *             union all
     *             select '09' as month
     *             union all
     *             select '10' as month
     *             union all
     *             select '11' as month
     *             union all
     *             select '12' as month
     * </pre></blockquote>
     *
     * @param arr       字符串数组
     * @param sql       SQL 模板(其中 [ROW] 代表占位符)
     * @param wrapOuter 是否包裹外层查询（true: 包裹, false: 不包裹）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空时抛出
     */
    public static String renderUnionSql(JSONArray arr, String sql, Boolean wrapOuter) {
        return renderUnionSqlInternal(arr, sql, wrapOuter);
    }

    /**
     * SQL模版渲染内部实现
     *
     * @param arr       字符串数组
     * @param sql       SQL 模板
     * @param wrapOuter 是否包裹外层查询
     * @return java.lang.String SQL 文本
     */
    private static String renderUnionSqlInternal(JSONArray arr, String sql, Boolean wrapOuter) {
        // 参数校验
        validateArrayParam(arr);
        // The array is validated before the placeholder check, so a null or empty array fails even
        // when the template has no [ROW].
        validateSqlParam(sql);
        // 占位符校验
        if (!sql.contains(PLACEHOLDER)) {
            // A template without [ROW] comes back unchanged and unwrapped, whatever wrapOuter
            // says.
            return sql;
        }
        StringBuilder result = new StringBuilder();
        // 根据 wrapOuter 参数决定是否添加外层 SELECT
        if (wrapOuter) {
            // wrapOuter is unboxed here and must not be null.
            result.append("select * from (\n");
        }
        // One subquery per element in array order; duplicate values produce duplicate rows.
        for (int i = 0; i < arr.length(); i++) {
            Object value = arr.get(i);
            // Every [ROW] in the template gets the same value, turned into text by String.valueOf,
            // so numbers and other types render their string form.
            String subQuery = sql.replace(PLACEHOLDER, escapeLiteral(value));
            result.append(subQuery);
            if (i < arr.length() - 1) {
                result.append("\nunion all\n");
            }
        }
        if (wrapOuter) {
            result.append("\n) t");
        }
        return result.toString();
    }

    /**
     * SQL模版渲染
     * <p>利用union all语法实现模板替换，同时保证SQL的可读性
     * <blockquote><pre>
     *     例：
     *     [List<String>] ["01","02","03","04","05","06","07","08","09","10","11","12"]
     *     [String]     select '[ROW]' as month
     *
     *     结果：
     *     select * from (
     *             select '01' as month
     *             union all
     *             select '02' as month
     *             union all
     *             select '03' as month
     *             union all
     *             select '04' as month
     *             union all
     *             select '05' as month
     *             union all
     *             select '06' as month
     *             union all
     *             select '07' as month
     *             union all
     *             select '08' as month
     *             union all
     *             select '09' as month
     *             union all
     *             select '10' as month
     *             union all
     *             select '11' as month
     *             union all
     *             select '12' as month
     *          ) t
     * </pre></blockquote>
     *
     * @param arr 字符串数组
     * @param sql SQL 模板(其中 [ROW] 代表占位符)
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空时抛出
     */
    public static String renderUnionSql(List<?> arr, String sql) {
        return renderUnionSql(arr, sql, true);
    }

    /**
     * SQL模版渲染
     * <p>利用union all语法实现模板替换，同时保证SQL的可读性
     * <blockquote><pre>
     *     例：
     *     [List<String>] ["01","02","03","04","05","06","07","08","09","10","11","12"]
     *     [String]     select '[ROW]' as month
     *     [wrapOuter]  true
     *
     *     结果：
     *     select * from (
     *             select '01' as month
     *             union all
     *             select '02' as month
     *             union all
     *             select '03' as month
     *             union all
     *             select '04' as month
     *             union all
     *             select '05' as month
     *             union all
     *             select '06' as month
     *             union all
     *             select '07' as month
     *             union all
     *             select '08' as month
     *             union all
     *             select '09' as month
     *             union all
     *             select '10' as month
     *             union all
     *             select '11' as month
     *             union all
     *             select '12' as month
     *          ) t
     *
     *     [wrapOuter]  false
     *
     *     结果：
     *             select '01' as month
     *             union all
     *             select '02' as month
     *             union all
     *             select '03' as month
     *             union all
     *             select '04' as month
     *             union all
     *             select '05' as month
     *             union all
     *             select '06' as month
     *             union all
     *             select '07' as month
     *             union all
     *             select '08' as month
     *             union all
     *             select '09' as month
     *             union all
     *             select '10' as month
     *             union all
     *             select '11' as month
     *             union all
     *             select '12' as month
     * </pre></blockquote>
     *
     * @param arr       字符串数组
     * @param sql       SQL 模板(其中 [ROW] 代表占位符)
     * @param wrapOuter 是否包裹外层查询（true: 包裹, false: 不包裹）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空时抛出
     */
    public static String renderUnionSql(List<?> arr, String sql, Boolean wrapOuter) {
        // Checked before conversion so a null or empty list fails with the same message as the
        // JSONArray overload.
        validateArrayParam(arr);
        JSONArray jsonArray = new JSONArray(arr);
        return renderUnionSqlInternal(jsonArray, sql, wrapOuter);
    }

    /**
     * 日期型SQL模板渲染
     * <p>可根据数组最大最小日期生成对应日期格式的序列，替换占位符，同时保证SQL语句的可读性；序列上边界不超过系统当前日期
     * <blockquote><pre>
     *
     *             [JSONArray]  ["2024-03-01","2024-01-22","2024-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             结果：
     *             select * from (
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240301' as month
     *                  ) t
     *     </pre></blockquote>
     *
     * @param arr    日期类型数组
     * @param sql    SQL 模板(其中 [ROW] 代表占位符)
     * @param format 序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(JSONArray arr, String sql, String format) {
        return renderUnionSqlForDate(arr, sql, format, true);
    }

    /**
     * 日期型SQL模板渲染
     * <p>当日期型数组为空时，使用系统当前日期；序列上边界不超过系统当前日期
     * <blockquote><pre>
     *
     *             [JSONArray]  ["2025-03-01","2025-01-22","2025-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             结果：
     *             select * from (
     *                     select '20250101' as month
     *                     union all
     *                     select '20250102' as month
     *                     union all
     *                     select '20250103' as month
     *                     ...
     *                     union all
     *                     select '20250301' as month
     *                  ) t
     *     </pre></blockquote>
     *
     * @param arr       日期类型数组
     * @param sql       SQL 模板(其中 [ROW] 代表占位符)
     * @param format    序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @param wrapOuter 是否包裹外层查询（true: 包裹, false: 不包裹）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(JSONArray arr, String sql, String format, Boolean wrapOuter) {
        return renderUnionSqlForDateInternal(arr, sql, format, null, null, wrapOuter);
    }

    /**
     * 日期型SQL模板渲染
     * <p>指定了日期型数组的取值范围，可根据数组最大最小日期生成对应日期格式的序列，替换占位符，同时保证SQL语句的可读性；
     * 结合 minDate 和 maxDate 确定数组日期序列的上下边界。
     * <blockquote><pre>
     *
     *             [JSONArray]  ["2024-03-01","2024-01-22","2024-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             [minDate]    2024-01
     *             [maxDate]    2024-02-03
     *             结果：
     *             select * from (
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240131' as month
     *                     union all
     *                     select '20240201' as month
     *                     union all
     *                     select '20240202' as month
     *                     union all
     *                     select '20240203' as month
     *                  ) t
     *     </pre></blockquote>
     *
     * @param arr     日期类型数组
     * @param sql     SQL 模板(其中 [ROW] 代表占位符)
     * @param format  序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @param minDate 最小日期（用于确定序列的下边界）
     * @param maxDate 最大日期（用于确定序列的上边界）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(JSONArray arr, String sql, String format, String minDate, String maxDate) {
        return renderUnionSqlForDateInternal(arr, sql, format, minDate, maxDate, true);
    }

    /**
     * 日期型SQL模板渲染
     * <p>当日期型数组为空时，使用最大日期作为默认值；结合 minDate 和 maxDate 确定数组日期序列的上下边界；支持控制是否包裹外层查询
     * <blockquote><pre>
     *
     *             [JSONArray]  ["2024-03-01","2024-01-22","2024-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             [minDate]    2024-01
     *             [maxDate]    2024-02-03
     *             [wrapOuter]  true
     *             结果：
     *             select * from (
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240131' as month
     *                     union all
     *                     select '20240201' as month
     *                     union all
     *                     select '20240202' as month
     *                     union all
     *                     select '20240203' as month
     *                  ) t
     *             [wrapOuter]  false
     *             结果：
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240131' as month
     *                     union all
     *                     select '20240201' as month
     *                     union all
     *                     select '20240202' as month
     *                     union all
     *                     select '20240203' as month
     *     </pre></blockquote>
     *
     * @param arr       日期类型数组
     * @param sql       SQL 模板(其中 [ROW] 代表占位符)
     * @param format    序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @param minDate   最小日期（用于确定序列的下边界）
     * @param maxDate   最大日期（用于确定序列的上边界）
     * @param wrapOuter 是否包裹外层查询（true: 包裹, false: 不包裹）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(JSONArray arr, String sql, String format, String minDate, String maxDate, Boolean wrapOuter) {
        return renderUnionSqlForDateInternal(arr, sql, format, minDate, maxDate, wrapOuter);
    }

    /**
     * 日期型SQL模板渲染内部实现
     *
     * @param arr       日期类型数组
     * @param sql       SQL 模板
     * @param format    序列日期的格式类型
     * @param minDate   最小日期
     * @param maxDate   最大日期
     * @param wrapOuter 是否包裹外层查询
     * @return java.lang.String SQL 文本
     */
    private static String renderUnionSqlForDateInternal(JSONArray arr, String sql, String format, String minDate, String maxDate, Boolean wrapOuter) {
        // SQL参数校验
        validateSqlParam(sql);
        // 占位符校验
        if (!sql.contains(PLACEHOLDER)) {
            // Without a placeholder the template comes back unchanged and unwrapped, before the
            // format is checked, so an unsupported format only fails when [ROW] is present.
            return sql;
        }
        // 日期格式校验
        validateDateFormat(format);
        // 未指定最大日期时使用系统当前日期，数组为空时使用最大日期
        if (maxDate == null || maxDate.trim().isEmpty()) {
            maxDate = DateUtil.format(new Date(), "yyyy-MM-dd");
        }
        // Unlike renderUnionSql, a null or empty array is accepted here and stands for the single
        // date maxDate, so at least one row is always produced.
        if (arr == null || arr.isEmpty()) {
            arr = new JSONArray().put(maxDate);
        }
        // 解析数组中的日期
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            String dateStr = arr.getString(i);
            try {
                // Each element must be text that DateUtil.parse accepts; a failure is rethrown as
                // IllegalArgumentException carrying the offending value.
                Date date = DateUtil.parse(dateStr);
                dates.add(date);
            } catch (Exception e) {
                throw new IllegalArgumentException("日期格式错误: " + dateStr + ", 支持格式 yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss", e);
            }
        }
        // 找出日期数组的边界
        Date arrMinDate = Collections.min(dates);
        Date arrMaxDate = Collections.max(dates);
        Date actualMinDate = arrMinDate;
        Date actualMaxDate = arrMaxDate;
        // 应用外部指定的日期边界
        Date minBoundary = null;
        Date maxBoundary = null;
        if (minDate != null && !minDate.trim().isEmpty()) {
            try {
                minBoundary = DateUtil.parse(minDate);
            } catch (Exception e) {
                throw new IllegalArgumentException("最小日期格式错误: " + minDate + ", 支持格式 yyyy-MM-dd", e);
            }
        }
        if (maxDate != null && !maxDate.trim().isEmpty()) {
            try {
                maxBoundary = DateUtil.parse(maxDate);
            } catch (Exception e) {
                throw new IllegalArgumentException("最大日期格式错误: " + maxDate + ", 支持格式 yyyy-MM-dd", e);
            }
        }
        // 应用边界值
        if (minBoundary != null && arrMinDate.before(minBoundary)) {
            actualMinDate = minBoundary;
        }
        if (maxBoundary != null && arrMaxDate.after(maxBoundary)) {
            actualMaxDate = maxBoundary;
        }
        // 确保边界有效
        if (actualMinDate.after(actualMaxDate)) {
            if (minBoundary != null && arrMaxDate.before(minBoundary)) {
                actualMinDate = minBoundary;
                actualMaxDate = minBoundary;
            } else if (maxBoundary != null && arrMinDate.after(maxBoundary)) {
                actualMinDate = maxBoundary;
                actualMaxDate = maxBoundary;
            }
        }
        // 生成日期序列
        LinkedHashSet<String> dateSequence = generateDateSequence(actualMinDate, actualMaxDate, format);
        // 替换占位符
        StringBuilder result = new StringBuilder();
        // 根据 wrapOuter 参数决定是否添加外层 SELECT
        if (wrapOuter) {
            // wrapOuter is unboxed here and must not be null.
            result.append("select * from (\n");
        }
        int index = 0;
        for (String formattedDate : dateSequence) {
            // Formatted dates are digits only and are substituted without escapeLiteral; every
            // [ROW] in the template receives the same value.
            String subQuery = sql.replace(PLACEHOLDER, formattedDate);
            result.append(subQuery);
            // The separator goes only between pieces, so the last subquery has no trailing union
            // all.
            if (index < dateSequence.size() - 1) {
                result.append("\nunion all\n");
            }
            index++;
        }
        if (wrapOuter) {
            result.append("\n) t");
        }
        return result.toString();
    }

    /**
     * 日期型SQL模板渲染
     * <p>当日期型数组为空时，使用系统当前日期
     * <blockquote><pre>
     *
     *             [List<String>- type] ["2025-03-01","2025-01-22","2025-01-01"]
     *             [String] select '[ROW]' as month
     *             [format] yyyyMMdd
     *             结果：
     *             select * from (
     *                     select '20250101' as month
     *                     union all
     *                     select '20250102' as month
     *                     union all
     *                     select '20250103' as month
     *                     ...
     *                     union all
     *                     select '20250301' as month
     *                  ) t
     *     </pre></blockquote>
     *
     * @param arr    日期类型数组
     * @param sql    SQL 模板(其中 [ROW] 代表占位符)
     * @param format 序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(List<String> arr, String sql, String format) {
        return renderUnionSqlForDate(arr, sql, format, true);
    }

    /**
     * 日期型SQL模板渲染
     * <p>当日期型数组为空时，使用系统当前日期；支持控制是否包裹外层查询
     * <blockquote><pre>
     *
     *             [List<String>- type]  ["2025-03-01","2025-01-22","2025-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             [wrapOuter]  true
     *             结果：
     *             select * from (
     *                     select '20250101' as month
     *                     union all
     *                     select '20250102' as month
     *                     union all
     *                     select '20250103' as month
     *                     ...
     *                     union all
     *                     select '20250301' as month
     *                  ) t
     *             [wrapOuter]  false
     *             结果：
     *                     select '20250101' as month
     *                     union all
     *                     select '20250102' as month
     *                     union all
     *                     select '20250103' as month
     *                     ...
     *                     union all
     *                     select '20250301' as month
     *     </pre></blockquote>
     *
     * @param arr       日期类型数组
     * @param sql       SQL 模板(其中 [ROW] 代表占位符)
     * @param format    序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @param wrapOuter 是否包裹外层查询（true: 包裹, false: 不包裹）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(List<String> arr, String sql, String format, Boolean wrapOuter) {
        JSONArray jsonArray = arr == null ? null : new JSONArray(arr);
        return renderUnionSqlForDateInternal(jsonArray, sql, format, null, null, wrapOuter);
    }

    /**
     * 日期型SQL模板渲染
     * <p>指定了日期型数组的取值范围，可根据数组最大最小日期生成对应日期格式的序列，替换占位符，同时保证SQL语句的可读性；
     * 结合 minDate 和 maxDate 确定数组日期序列的上下边界
     * <blockquote><pre>
     *
     *             [List<String>- type]  ["2024-03-01","2024-01-22","2024-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             [minDate]    2024-01
     *             [maxDate]    2024-02-03
     *             结果：
     *             select * from (
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240131' as month
     *                     union all
     *                     select '20240201' as month
     *                     union all
     *                     select '20240202' as month
     *                     union all
     *                     select '20240203' as month
     *                  ) t
     *     </pre></blockquote>
     *
     * @param arr     日期类型数组
     * @param sql     SQL 模板(其中 [ROW] 代表占位符)
     * @param format  序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @param minDate 最小日期（用于确定序列的下边界）
     * @param maxDate 最大日期（用于确定序列的上边界）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(List<String> arr, String sql, String format, String minDate, String maxDate) {
        JSONArray jsonArray = arr == null ? null : new JSONArray(arr);
        return renderUnionSqlForDateInternal(jsonArray, sql, format, minDate, maxDate, true);
    }

    /**
     * 日期型SQL模板渲染
     * <p>当日期型数组为空时，使用最大日期作为默认值；结合 minDate 和 maxDate 确定数组日期序列的上下边界；支持控制是否包裹外层查询
     * <blockquote><pre>
     *             [List<String>- type]  ["2024-03-01","2024-01-22","2024-01-01"]
     *             [String]     select '[ROW]' as month
     *             [format]     yyyyMMdd
     *             [minDate]    2024-01
     *             [maxDate]    2024-02-03
     *             [wrapOuter]  true
     *             结果：
     *             select * from (
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240131' as month
     *                     union all
     *                     select '20240201' as month
     *                     union all
     *                     select '20240202' as month
     *                     union all
     *                     select '20240203' as month
     *                  ) t
     *             [wrapOuter]  false
     *             结果：
     *                     select '20240101' as month
     *                     union all
     *                     select '20240102' as month
     *                     union all
     *                     select '20240103' as month
     *                     ...
     *                     union all
     *                     select '20240131' as month
     *                     union all
     *                     select '20240201' as month
     *                     union all
     *                     select '20240202' as month
     *                     union all
     *                     select '20240203' as month
     *     </pre></blockquote>
     *
     * @param arr       日期类型数组
     * @param sql       SQL 模板(其中 [ROW] 代表占位符)
     * @param format    序列日期的格式类型[支持yyyy/yyyyMM/yyyyMMdd]
     * @param minDate   最小日期（用于确定序列的下边界）
     * @param maxDate   最大日期（用于确定序列的上边界）
     * @param wrapOuter 是否包裹外层查询（true: 包裹, false: 不包裹）
     * @return java.lang.String SQL 文本
     * @throws IllegalArgumentException 当参数为空或格式不支持时抛出
     */
    public static String renderUnionSqlForDate(List<String> arr, String sql, String format, String minDate, String maxDate, Boolean wrapOuter) {
        JSONArray jsonArray = arr == null ? null : new JSONArray(arr);
        return renderUnionSqlForDateInternal(jsonArray, sql, format, minDate, maxDate, wrapOuter);
    }

    /**
     * 生成日期序列
     *
     * @param minDate 最小日期
     * @param maxDate 最大日期
     * @param format  序列的格式
     * @return java.util.LinkedHashSet<java.lang.String> 按顺序排列的日期序列数组
     */
    private static LinkedHashSet<String> generateDateSequence(Date minDate, Date maxDate, String format) {
        // Insertion order keeps the sequence ascending; the set also drops any repeated formatted
        // value.
        LinkedHashSet<String> sequence = new LinkedHashSet<>();
        // A new SimpleDateFormat per call, so no formatter instance is shared between calls or
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String maxFormatted = sdf.format(maxDate);
        // 根据日期格式确定递增单位
        DateField incrementUnit;
        // The format sets both the output pattern and the step size. The public path has already
        // limited it to the three constants.
        switch (format) {
            case FORMAT_YEAR:
                incrementUnit = DateField.YEAR;
                break;
            case FORMAT_MONTH:
                incrementUnit = DateField.MONTH;
                break;
            case FORMAT_DAY:
                incrementUnit = DateField.DAY_OF_MONTH;
                break;
            default:
                throw new IllegalArgumentException("不支持的日期格式: " + format);
        }
        // The loop has no lower check, so the first date is always emitted; when minDate is after
        // maxDate the result is the single value of minDate. Each step offsets the previous value,
        // so month steps from a 31st are clamped by the calendar and keep the clamped day (2024:
        // Jan 31, Feb 29, Mar 29). The yyyyMM output is unaffected.
        for (Date current = minDate; ; current = DateUtil.offset(current, incrementUnit, 1)) {
            String formatted = sdf.format(current);
            sequence.add(formatted);
            // 只有当格式化后的日期大于等于最大日期时才停止，确保包含最大日期
            if (formatted.compareTo(maxFormatted) >= 0) {
                break;
            }
        }
        return sequence;
    }
}
