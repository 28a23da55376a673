package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.VideoQuality;

final class QualityOrdinalMap {
    static final int[] qualityOrdinals = new int[VideoQuality.values().length];
    static final int[] playModeOrdinals;
    /** The request kind VideoRequestManager gives each request sequence (a PlayMode), 0 for none. */
    static final int[] ezOrdinals = new int[PlayMode.values().length];

    static {
        ezOrdinals[PlayMode.EPISODES - 1] = 1;
        ezOrdinals[PlayMode.VIDEO_SOURCE - 1] = 2;
        ezOrdinals[PlayMode.FAVOURITE - 1] = 3;
        ezOrdinals[PlayMode.FAVOURITE_UPDATE - 1] = 4;
        ezOrdinals[PlayMode.SERVER_TIME - 1] = 5;
        ezOrdinals[PlayMode.SNIFF - 1] = 6;
        ezOrdinals[PlayMode.SOURCE_QUERY - 1] = 7;
    }

    static {
        try {
            qualityOrdinals[VideoQuality.high.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            qualityOrdinals[VideoQuality.superHigh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            qualityOrdinals[VideoQuality.normal.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        playModeOrdinals = new int[PlayMode.values().length];
        try {
            playModeOrdinals[PlayMode.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            playModeOrdinals[PlayMode.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            playModeOrdinals[PlayMode.THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            playModeOrdinals[PlayMode.FOURTH - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            playModeOrdinals[PlayMode.SIXTH - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            playModeOrdinals[PlayMode.FIFTH - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            playModeOrdinals[PlayMode.SEVENTH - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
