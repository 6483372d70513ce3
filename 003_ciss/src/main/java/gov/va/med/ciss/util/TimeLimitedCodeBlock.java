package gov.va.med.ciss.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs a block of code with a time limit.
 */
public final class TimeLimitedCodeBlock {

	private TimeLimitedCodeBlock() {
	}

	/**
	 * Runs the callable on its own thread and waits for its result at most the given time.
	 * 
	 * @return the callable's result
	 * @throws TimeoutException if the time ran out (the callable's thread is interrupted)
	 * @throws Exception what the callable threw
	 */
	public static <T> T runWithTimeout(Callable<T> callable, long timeout, TimeUnit timeUnit) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "TimeLimitedCodeBlock");
			t.setDaemon(true);
			return t;
		});
		Future<T> future = executor.submit(callable);
		executor.shutdown();
		try {
			return future.get(timeout, timeUnit);
		} catch (TimeoutException e) {
			future.cancel(true);
			throw e;
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception)
				throw (Exception) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw e;
		}
	}
}
