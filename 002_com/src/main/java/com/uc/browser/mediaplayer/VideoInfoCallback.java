/*
 * Delivers a VideoInfo2 either alone or together with two raw lists.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

public interface VideoInfoCallback {

	void onInfoWithLists(VideoInfo2 videoinfo2, List list, List list1);

	void onInfoLoaded(VideoInfo2 videoinfo2);
}
