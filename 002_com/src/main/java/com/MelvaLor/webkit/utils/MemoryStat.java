/*
 * Running aggregate of one named value; sum is a long so many int samples can add up without
 * overflowing an int.
 */
package com.MelvaLor.webkit.utils;

public final class MemoryStat
{

    final MemoryManager manager;
    public int min;
    public int max;
    public long sum;
    public int count;
    public int last;
	
    public MemoryStat(MemoryManager memorymanager, int i) {
		manager = memorymanager;
		max = i;
		min = i;
		last = i;
		sum = i;
		count = 1;

	}

}
