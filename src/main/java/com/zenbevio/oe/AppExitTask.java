/*
 * Runnable that terminates the whole JVM process with exit status zero whenever it runs.
 */
package com.zenbevio.oe;

final class AppExitTask implements Runnable {
	@Override
	public void run() {
		System.exit(0);
	}
}
