package com.MelvaLor.Public.Interface;

/**
 * Told of memory pressure, and asked for a memory report.
 */
public interface IMemoryManagerListener {
	public void notifyLowMemory(int level);

	public void requestMemoryReport();
}
