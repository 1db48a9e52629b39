package com.badlogic.gdx.utils.async;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class ExecutorTest {
    @Test
    public void runsTasksAndDisposeWaitsForThem() {
        a_2 executor = new a_2(1, "test");
        assertEquals(42, (int) executor.a(() -> 42).get());
        AsyncResult<Object> slow = executor.a(() -> {
            Thread.sleep(200);
            return null;
        });
        executor.dispose();
        assertTrue(slow.isDone());
        assertThrows(GdxRuntimeException.class, () -> executor.a(() -> 1));
    }
}
