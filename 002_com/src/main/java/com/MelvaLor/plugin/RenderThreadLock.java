package com.MelvaLor.plugin;

/**
 * The monitor GLSurfaceViewUC views and their render threads wait and notify on.
 */
final class RenderThreadLock {
	/** The byte only tells this constructor apart; it carries nothing. */
	RenderThreadLock(byte unused) {
	}
}
