package com.badlogic.gdx.utils.a;

import com.badlogic.gdx.utils.f;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class a_2 implements com.badlogic.gdx.utils.c {
	private ExecutorService a;

	
	public <T> b<T> a (final c<T> task) {
		// Fails fast with f instead of handing the task to a stopped executor.
		if (a.isShutdown()) throw new f("Cannot run tasks on an executor that has been shutdown (disposed)");
		return new b<T>(a.submit(new Callable<T>() {
			@Override
			public T call () {
				return task.d();
			}
		}));
	}

	
	@Override
	public void c () {
		a.shutdown();
		try {
			// Blocks with no practical time limit until queued and running tasks finish.
			a.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new f("Couldn't shutdown loading thread", e);
		}
	}
}
