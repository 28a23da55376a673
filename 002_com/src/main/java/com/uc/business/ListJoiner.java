package com.uc.business;

import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;

/**
 * Joins the keys of a key list resource into one string.
 */
public final class ListJoiner {

    private ListJoiner() {
    }

    /**
     * The keys in list order, separated by sep. skipEmpty leaves null and empty keys out; else
     * they join as "". A null list gives "".
     */
    public static String join(PreloadKeyList list, String sep, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        boolean first = true;
        for (Object o : list.items) {
            String key = o == null ? null : ((PreloadKeyItem) o).getKey();
            if (skipEmpty && (key == null || key.length() == 0)) {
                continue;
            }
            if (!first) {
                sb.append(sep);
            }
            sb.append(key == null ? "" : key);
            first = false;
        }
        return sb.toString();
    }
}
