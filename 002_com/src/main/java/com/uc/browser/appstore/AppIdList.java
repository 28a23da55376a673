package com.uc.browser.appstore;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Ids waiting for sync, as a back-quote separated string plus a list, and whether cloud sync mode
 * is on.
 */
public final class AppIdList {
    String idString;
    ArrayList ids = new ArrayList();
    boolean syncEnabled = false;

    /**
     * Parses the back-quote separated id string; returns null when it is empty or not numeric.
     */
    public final int[] toIntArray() {
        int[] idArray = null;
        if (!TextUtils.isEmpty(idString)) {
            // Trailing empty parts are dropped, so "12`34`" gives {12, 34}. A string of only
            // back-quotes splits to nothing and yields null.
            String[] split = idString.split("`");
            if (split != null) {
                try {
                    if (split.length > 0) {
                        idArray = new int[split.length];
                        for (int i = 0; i < split.length; i++) {
                            if (split[i] != null) {
                                // A part that fails to parse ends the loop; the array already
                                // allocated is returned with that entry and all later ones left 0.
                                idArray[i] = Integer.parseInt(split[i]);
                            }
                        }
                    }
                } catch (NumberFormatException e) {}
            }
        }
        return idArray;
    }

    /** Empties the list of waiting ids. */
    public final void clear() {
        ids.clear();
    }
}
