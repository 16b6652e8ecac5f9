/*
 * Uncaught-exception handler that logs and swallows failures from threads whose name starts with
 * "adworker" in any letter case. It passes every other thread's exception to the handler it
 * replaced, or rethrows it wrapped in a RuntimeException when there was none.
 */
package com.java.mm.reflexoid.activities;

import android.util.Log;

class AdWorkerExceptionHandler implements Thread.UncaughtExceptionHandler {
	final MainMenuActivity mainMenuActivity;
	private final Thread.UncaughtExceptionHandler defaultHandler;
	
	AdWorkerExceptionHandler(
			MainMenuActivity mainMenuActivity,
			Thread.UncaughtExceptionHandler defaultHandler) {
		super();
		this.mainMenuActivity = mainMenuActivity;
		this.defaultHandler = defaultHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String threadName = thread.getName();
		// Lowercasing first means a name such as "AdWorker-1" also matches.
		if (threadName.toLowerCase().startsWith("adworker")) {
			Log.w("ADMOB", "AdWorker thread thrown an exception.", ex);
		} else {
			//not our responsibility; try to call the previous one:
			if (defaultHandler != null)
				defaultHandler.uncaughtException(thread, ex);
			else
				throw new RuntimeException("No default uncaught exception handler.", ex);
		}
	}
}
