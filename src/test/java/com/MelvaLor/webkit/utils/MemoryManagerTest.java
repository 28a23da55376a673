package com.MelvaLor.webkit.utils;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.memory.MemListenerCoreModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine reports memory figures by name; the manager keeps their sum, count, range and last value. */
@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest {
	@Test
	public void reportedFiguresAreSummedWithTheirRangeAndLastValue() {
		MemoryManager.setAppContext(RuntimeEnvironment.getApplication());
		MemListenerCoreModule.reportMemory("TestImageMem", 10);
		MemListenerCoreModule.reportMemory("TestImageMem", 30);
		MemListenerCoreModule.reportMemory("TestImageMem", 20);

		MemoryStat stat = (MemoryStat) MemoryManager.getInstance().stats.get("TestImageMem");
		assertEquals(60, stat.sum);
		assertEquals(3, stat.count);
		assertEquals(10, stat.min);
		assertEquals(30, stat.max);
		assertEquals(20, stat.last);
	}
}
