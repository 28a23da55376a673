package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

/** The rules the episode list and the quality menu rest on. */
public class EpisodeChoiceTest {
	@Test
	public void nextEpisodeFollowsTheListAndEndsAfterTheLast() {
		EpisodeList series = new EpisodeList();
		Episode first = episode(1);
		Episode second = episode(2);
		series.list = Arrays.asList(null, first, second);

		assertSame(second, series.getNextEpisode(1));
		assertNull(series.getNextEpisode(2));
		assertNull(series.getNextEpisode(7));
		assertSame(second, series.findEpisode(2));
		assertEquals(-1, series.indexOfEpisode(0));
	}

	@Test
	public void onlyKnownQualitiesAreOffered() {
		assertEquals(EnumSet.of(VideoQuality.normal, VideoQuality.superHigh),
				PlayerUtils.parseQualities(Arrays.asList("normal", "super", "4k", null)));
	}

	private static Episode episode(int number) {
		Episode episode = new Episode();
		episode.number = number;
		return episode;
	}
}
