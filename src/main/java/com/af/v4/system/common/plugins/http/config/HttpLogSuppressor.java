package com.af.v4.system.common.plugins.http.config;

/**
 * HTTP 请求日志抑制器工具类
 * 基于 ScopedValue 在当前作用域内传递"禁用日志打印"标记
 */
public class HttpLogSuppressor {
    /**
     * 私有 ScopedValue，对外完全不可见
     **/
    private static final ScopedValue<Boolean> DISABLE_LOG_PRINT = ScopedValue.newInstance();

    private HttpLogSuppressor() {
    }

    /**
     * 判断当前作用域是否禁用了日志打印，未绑定时返回 false
     */
    public static boolean isEnabled() {
        return DISABLE_LOG_PRINT.orElse(false);
    }

    /**
     * 在禁用日志打印的作用域内执行有返回值的动作
     *
     * @param action 要执行的有返回值动作
     * @return 动作的返回值
     * @throws X 动作内部抛出的异常，原样向上传递
     */
    public static <T, X extends Throwable> T apply(ScopedValue.CallableOp<T, X> action) throws Exception, X {
        return ScopedValue.where(DISABLE_LOG_PRINT, true).call(action);
    }

    /**
     * 在禁用日志打印的作用域内执行无返回值的动作
     *
     * @param action 要执行的无返回值动作
     */
    public static void run(Runnable action) {
        ScopedValue.where(DISABLE_LOG_PRINT, true).run(action);
    }
}
