package com.uc.framework;

/**
 * The kinds of window a BaseWindow can be made as.
 */
public final class WindowType {
	/** An opaque window with the usual layout. */
	public static final int NORMAL = 0;
	public static final int DEFAULT = NORMAL;
	/** A window the one below shows through. */
	public static final int PLAIN = 1;
	/** An opaque window after which the one below need not be laid out at all. */
	public static final int FULL_COVER = 2;
}
