/*
 * Declares start and stop callbacks plus running and ready checks.
 */
package com.free.bitcoin.maker;

public interface AppStateListener {

	public void onStop();
	
	public boolean isRunning();

	public void onStart();

	public boolean isReady();
	
}
