package com.uc.common;

import com.uc.base.config.ParamManager;
import com.uc.common.model.SourceList;
import com.uc.common.model.SourceTags;

/**
 * Fills the video source request's lists from the comma lists of the uc parameters
 * "v_source_list" and "v_source_tags".
 */
public final class ListJoiner {
    public static final String PARAM_SOURCES = "v_source_list";
    public static final String PARAM_TAGS = "v_source_tags";

    private ListJoiner() {
    }

    public static void fillSourceList(SourceList list) {
        for (String name : split(ParamManager.getParamString(PARAM_SOURCES))) {
            list.add(name.trim());
        }
    }

    public static void fillSourceTags(SourceTags tags) {
        for (String name : split(ParamManager.getParamString(PARAM_TAGS))) {
            tags.add(name.trim());
        }
    }

    private static String[] split(String value) {
        return value == null || value.length() == 0 ? new String[0] : value.split(",");
    }
}
