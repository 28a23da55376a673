/*
 * Static predicates that classify integer download states, plus a factory for a one-element
 * default list. Each check is a fixed switch on the state value alone.
 */
package com.uc.browser.download.service;

import java.util.ArrayList;
import java.util.List;

public final class DownloadStateUtil {
    /**
     * Returns false only for 1. Every other value, including 0 and negatives, gives true.
     */
    public static boolean isNotFirstState(int state) {
        boolean flag;
        switch (state) {
            case 1:
                flag = false;
                break;
            default:
                flag = true;
                break;
        }

        return flag;
    }

    /**
     * States 1 through 4 count as unfinished. Any other value, such as 0 or 5, counts as finished.
     */
    public static boolean isFinishedState(int state) {
        boolean flag = true;
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
                flag = false;
                break;
            default:
                break;
        }

        return flag;
    }

    /**
     * Returns true only for 0.
     */
    public static boolean isStartState(int state) {
        boolean flag = false;
        switch (state) {
            case 0:
                flag = true;
                break;
            default:
                break;
        }

        return flag;
    }

    /**
     * Same test as isStartState, accepting only 0. The two are separate, so editing one does not
     * change the other.
     */
    public static boolean isIdleState(int state) {
        boolean flag = false;
        switch (state) {
            case 0:
                flag = true;
                break;
            default:
                break;
        }

        return flag;
    }

    /**
     * Returns a new mutable list holding the single Integer 0.
     */
    public static List createDefaultList() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(Integer.valueOf(0));
        return arraylist;
    }
}
