/*
 * Helpers for RxJava 2: one resolves a scheduler from a Callable and rejects a null result, the
 * other sends an error to the current thread's uncaught exception handler.
 */
package zenvotec;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.util.ExceptionHelper;

public final class ReactiveHooks {
	public static Scheduler requireScheduler(Callable<Scheduler> s) {
		try {
			Scheduler v = s.call();

			// The NullPointerException thrown here is caught below and goes through wrapOrThrow,
			// like any exception from call.
			if (v == null) {
				throw new NullPointerException("Scheduler Callable result can't be null");
			}

			return v;
		} catch (Throwable ex) {
			throw ExceptionHelper.wrapOrThrow(ex);
		}
	}

	public static void reportError(Throwable error) {
		// A null error becomes a NullPointerException. The five listed types pass through
		// unchanged, and any other throwable, such as an IOException, is wrapped in
		// UndeliverableException.
		if (error == null) {
			error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
		} else if (!((error instanceof OnErrorNotImplementedException) || (error instanceof IllegalStateException) || (error instanceof NullPointerException) || (error instanceof IllegalArgumentException) || (error instanceof CompositeException))) {
			error = new UndeliverableException(error);
		}

		error.printStackTrace();

		// Hand the error to the current thread's uncaught exception handler
		Thread currentThread = Thread.currentThread();
		Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
		// If a live thread has no handler of its own, Java returns its thread group, which passes
		// the error to the default handler.
		uncaughtExceptionHandler.uncaughtException(currentThread, error);
	}
}
