/*
 * Runs three independent library calls in order from main and prints each result to standard
 * output, with no state passed between them.
 */
import com.af.v4.system.common.plugins.core.SqlTools;
import com.af.v4.system.common.plugins.date.DateTools;
import com.af.v4.system.common.plugins.http.config.HttpLogSuppressor;

import java.util.List;

/**
 * 示例：每个类调用一个功能并打印结果
 */
public class Example {
    public static void main(String[] args) throws Exception {
        System.out.println(SqlTools.renderUnionSqlForDate(List.of("2024-03-01", "2024-01-22", "2024-01-01"),
                "select '[ROW]' as month", "yyyyMM"));
        System.out.println("stair start: " + DateTools.getStairStartDate("03-15", 6, "2024-05-03"));
        // Reads isEnabled once directly and once through the callback given to apply, so both
        // values print side by side.
        System.out.println("outside: " + HttpLogSuppressor.isEnabled()
                + ", inside apply: " + HttpLogSuppressor.apply(HttpLogSuppressor::isEnabled));
    }
}
