package com.MelvaLor.video;

/**
 * The state the user last requested. onAssistantReady replays PREPARE, PREPARE_ASYNC and START.
 */
enum PlayState {
	//Stopped
	STOP,

	//Synchronous prepare requested
	PREPARE,
	//Asynchronous prepare requested
	PREPARE_ASYNC,
	//Playback requested
	START,
	//Paused
	PAUSE
}
