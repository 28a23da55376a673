/*
 * Creates the single NullResolver when this class is first initialized.
 */
package com.MelvaLor.video;

final class NullResolverHolder {
	static NullResolver resolver;
	static {
		resolver = new NullResolver();
	}
}
