package com.MelvaLor.video;

/**
 * Hooks PlaybackController consults around seeks and playback. onPrepare acts as the release hook
 * and onReset runs after preparation. The pause window and timeout govern resolvePosition.
 */
interface PlaybackPolicy {
	//Called when the controller releases or replaces this policy
	void onPrepare();

	//Called once the policy has been created, to start its work
	void onStart();

	//Whether position adjustments are suspended
	boolean isBlocked();

	//Delay before a first seek request is executed
	int getPrepareDelayMs();

	//Delay before a repeated seek request is executed
	int getSeekDelayMs();

	//get pause window
	int getPauseWindowMs();

	//get seek timeout
	int getTimeoutMs();

	//Called when the media player is prepared
	void onReset();

	//Called when a seek has finished
	void onPause();

	//Adjust a position reported by the player
	int adjustSeekPosition(int position);

	//Adjust the requested seek target time
	int adjustSeekTarget(int position);

	//Correction start position
	int adjustStartPosition(int position);

	//Called when playback stops
	void onStop();
}
