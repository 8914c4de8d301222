/*
 * Checks that HttpLogSuppressor reports enabled only while code runs inside apply or run. The flag
 * is off before and after, even when the wrapped code throws, and apply hands back the wrapped
 * value or rethrows the very same exception.
 */
package com.af.v4.system.common.plugins.http.config;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.*;

class HttpLogSuppressorTest {

    @Test
    void enabledOnlyInsideApplyAndRun() throws Exception {
        assertFalse(HttpLogSuppressor.isEnabled());
        // isEnabled itself is the wrapped code, so its answer shows the state inside apply.
        assertTrue(HttpLogSuppressor.apply(HttpLogSuppressor::isEnabled));
        AtomicBoolean insideRun = new AtomicBoolean();
        HttpLogSuppressor.run(() -> insideRun.set(HttpLogSuppressor.isEnabled()));
        assertTrue(insideRun.get());
        assertFalse(HttpLogSuppressor.isEnabled());
    }

    @Test
    void applyReturnsValueAndPassesExceptionOn() throws Exception {
        assertEquals("done", HttpLogSuppressor.apply(() -> "done"));
        IOException failure = new IOException("boom");
        IOException thrown = assertThrows(IOException.class, () -> HttpLogSuppressor.apply(() -> {
            throw failure;
        }));
        assertSame(failure, thrown);
        // The flag is cleared even though the wrapped code failed.
        assertFalse(HttpLogSuppressor.isEnabled());
    }
}
