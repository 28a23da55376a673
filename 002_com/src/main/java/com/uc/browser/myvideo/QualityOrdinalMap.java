/*
 * Maps enum values to small switch case numbers. VideoQuality high, superHigh and normal get 1, 2
 * and 3, and PlayMode constants, indexed by value minus one, get 1 to 7 as assigned below. Each
 * assignment sits in its own try, so a constant missing at run time (NoSuchFieldError) leaves that
 * slot at 0 instead of aborting the static initializer.
 */
package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.VideoQuality;

final class QualityOrdinalMap {
    static final int[] qualityOrdinals = new int[VideoQuality.values().length];
    /**
     * Indexed by a PlayMode constant minus one; for example, slot PlayMode.FIRST - 1 holds 1.
     * Slots never set stay 0.
     */
    static final int[] playModeOrdinals;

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
