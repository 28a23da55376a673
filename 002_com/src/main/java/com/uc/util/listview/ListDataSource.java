package com.uc.util.listview;

import java.util.List;

/** Gives the video list its rows. */
public interface ListDataSource {
    List getVideos();
}
