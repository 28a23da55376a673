/*
 * A named span marked by integer start and end values.
 */
package com.uc.browser.mediaplayer;

public final class TimeRange {
    String name;
    int start;
    int end;
}
