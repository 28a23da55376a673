package com.uc.androidaddon.sdk;

/**
 * Names one episode of a video: the video, the site its episodes come from (sourceId) and the
 * episode's number (dramaId), as the download manager stores and looks them up; the program's
 * callers use these two names, the others are not read.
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
