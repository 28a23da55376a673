package com.MelvaLor.video;

// Holds the shared resolver pool, created when this class is first used.
final class ResolverPoolHolder {
	
	/**
	 * One pool is shared by every resolve task.
	 */
	static ResolverThreadPool executor = new ResolverThreadPool((byte) 0);

}
