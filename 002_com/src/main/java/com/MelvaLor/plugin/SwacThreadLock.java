package com.MelvaLor.plugin;

/**
 * The monitor GLSurfaceViewSwac views and their render threads wait and notify on.
 */
final class SwacThreadLock {
	/** The byte only tells this constructor apart; it carries nothing. */
	SwacThreadLock(byte unused) {
	}
}
