package com.MelvaLor.video.playlist;

import com.MelvaLor.video.m3u8.Segment;
import com.MelvaLor.video.m3u8.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Reads an m3u8 playlist. A master list gives one variant item per stream; a media list gives one
 * media item, or fills the given parent, with its duration and segments.
 */
public final class PlaylistParser {
	/** Keeps a media list in one segment. */
	public static final ParseStrategy defaultStrategy = new ParseStrategy() {
		@Override
		public boolean startsSegment(String tag) {
			return false;
		}

		@Override
		public int getMode() {
			return Playlist.MODE_PLAIN;
		}
	};

	private PlaylistParser() {
	}

	public static PlaylistParser create(PlaylistFormat format) {
		if (format != PlaylistFormat.M3U8) {
			throw new IllegalArgumentException(String.valueOf(format));
		}
		return new PlaylistParser();
	}

	public void parse(Reader reader, String url, List<PlaylistItem> items, PlaylistItem parent,
			ParseStrategy strategy) throws IOException {
		BufferedReader in = new BufferedReader(reader);
		PlaylistItem media = parent != null ? parent : new PlaylistItem();
		media.url = url;
		boolean isMedia = false;
		int bandwidth = -1;
		double pendingSeconds = 0;
		boolean newSegment = true;
		double totalSeconds = 0;
		Segment segment = null;
		String line = in.readLine();
		if (line == null || !line.trim().startsWith("#EXTM3U")) {
			throw new IOException("not an m3u8 playlist: " + url);
		}
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			if (line.startsWith("#EXT-X-STREAM-INF:")) {
				bandwidth = intAttribute(line, "BANDWIDTH");
			} else if (line.startsWith("#EXTINF:")) {
				isMedia = true;
				String value = line.substring(8);
				int comma = value.indexOf(',');
				pendingSeconds = Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
			} else if (line.startsWith("#EXT-X-ENDLIST")) {
				media.live = false;
			} else if (line.startsWith("#EXT-X-START:")) {
				media.startPosition = (int) (doubleAttribute(line, "TIME-OFFSET") * 1000);
			} else if (line.startsWith("#")) {
				if (strategy.startsSegment(line)) {
					newSegment = true;
				}
			} else if (bandwidth >= 0 && items != null) {
				PlaylistItem variant = new PlaylistItem();
				variant.url = UrlUtils.resolve(url, line);
				variant.bandwidth = bandwidth;
				items.add(variant);
				bandwidth = -1;
			} else if (isMedia) {
				if (newSegment || segment == null) {
					segment = new Segment((int) (totalSeconds * 1000), UrlUtils.resolve(url, line));
					media.segments.add(segment);
					newSegment = false;
				}
				totalSeconds += pendingSeconds;
				segment.duration = (int) (totalSeconds * 1000) - segment.start;
				pendingSeconds = 0;
			}
		}
		if (isMedia) {
			media.isMedia = true;
			media.duration = (int) (totalSeconds * 1000);
			media.format = strategy.getMode();
			if (parent == null && items != null) {
				items.add(media);
			}
		}
	}

	private static String attribute(String line, String name) {
		int at = line.indexOf(name + "=");
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 1;
		int end = line.indexOf(',', start);
		return line.substring(start, end >= 0 ? end : line.length()).replace("\"", "").trim();
	}

	private static int intAttribute(String line, String name) {
		String value = attribute(line, name);
		try {
			return value != null ? Integer.parseInt(value) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double doubleAttribute(String line, String name) {
		String value = attribute(line, name);
		try {
			return value != null ? Double.parseDouble(value) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
