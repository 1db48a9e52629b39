/*
 * Checks AsyncExecutor with one thread: a submitted task's value comes back through get, dispose
 * blocks until the 200 ms task finishes, and any later submit throws GdxRuntimeException.
 */
package com.badlogic.gdx.utils.async;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class ExecutorTest {
    @Test
    public void runsTasksAndDisposeWaitsForThem() {
        AsyncExecutor executor = new AsyncExecutor(1, "test");
        assertEquals(42, (int) executor.submit(() -> 42).get());
        AsyncResult<Object> slow = executor.submit(() -> {
            Thread.sleep(200);
            return null;
        });
        executor.dispose();
        assertTrue(slow.isDone());
        assertThrows(GdxRuntimeException.class, () -> executor.submit(() -> 1));
    }
}
