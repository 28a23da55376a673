/*
 * View contract for playback: progress updates, pause, resume and a playing check.
 */
package com.MelvaLor.novel.controller;

public interface ReaderView extends MessageCallback {
	void updateProgress(String speed, int current, float rate);
	void pause();
	void resume();
	boolean isPlaying();
}
