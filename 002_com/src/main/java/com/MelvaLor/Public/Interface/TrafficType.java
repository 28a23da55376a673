package com.MelvaLor.Public.Interface;

/**
 * Kinds of traffic the engine reports: through the primary or the secondary channel, or a query
 * of the data plan.
 */
public final class TrafficType {
	public static final int PRIMARY = 0;
	public static final int SECONDARY = 1;
	public static final int QUERY = 2;

	private TrafficType() {
	}
}
