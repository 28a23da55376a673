package com.uc.androidaddon.sdk;

/**
 * Names one episode of a video: the video, its source and the episode, with where playback is.
 * The media player and the video pages name the same numbers differently (srcId, sourceId and
 * source; episodeId, episodeNumber and index), so each name is kept.
 */
public class EpisodeDescribeID {
    public int id;
    public int videoId;
    public int srcId;
    public int sourceId;
    public int source;
    public int episodeId;
    public int episodeNumber;
    public int index;
    public int total;
    public int current;
    public int position;
    public int episodeIndex;
    public int dramaId;
}
