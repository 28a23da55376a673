package com.MelvaLor.model;

import android.content.Context;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.widget.titlebar.SuperSearchData;

import java.util.List;

/**
 * The search box's model in the core (model 4): search categories and engines, the default ones,
 * the search history, and the search URL built for a word.
 */
public class SuperSearchModel {
    private static final int MODEL_ID = 4;

    private static final int GET_SUPER_SEARCH_DATA = 1;
    private static final int GET_LIST_BY_WORD = 2;
    private static final int GET_PRESET_LIST_BY_WORD = 3;
    private static final int GET_SEARCH_URL_BY_TAG = 4;

    private static final int CMD_DEL_SINGLE_HISTORY = 1;
    private static final int CMD_ADD_SEARCH_TEXT = 2;
    private static final int CMD_SET_DEFAULT_CATEGORY = 3;
    private static final int CMD_SET_DEFAULT_ENGINE = 4;
    private static final int CMD_RESET_SELECTED = 5;

    private static Object get(int what, Object... params) {
        Object[] args = new Object[params.length + 1];
        args[0] = String.valueOf(what);
        System.arraycopy(params, 0, args, 1, params.length);
        return ModelAgent.getInstance().getDataSyn(MODEL_ID, args);
    }

    public static SuperSearchData getSuperSearchData(Context context) {
        Object result = get(GET_SUPER_SEARCH_DATA);
        return result instanceof SuperSearchData ? (SuperSearchData) result : null;
    }

    public static List generateListByWord(String word) {
        Object result = get(GET_LIST_BY_WORD, word);
        return result instanceof List ? (List) result : null;
    }

    public static List getPresetListByWord(String word) {
        Object result = get(GET_PRESET_LIST_BY_WORD, word);
        return result instanceof List ? (List) result : null;
    }

    public static String generateSearchUrlBySearchTag(String word, String tag) {
        Object result = get(GET_SEARCH_URL_BY_TAG, word, tag);
        return result instanceof String ? (String) result : null;
    }

    public static void deleteSingleHistory(String text) {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_DEL_SINGLE_HISTORY, new Object[]{text});
    }

    public static void addSearchText(String text) {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_ADD_SEARCH_TEXT, new Object[]{text});
    }

    public static void setDefaultCategoryName(String categoryName) {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_SET_DEFAULT_CATEGORY, new Object[]{categoryName});
    }

    public static void setDefaultEngineName(String categoryName, String engineName) {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_SET_DEFAULT_ENGINE, new Object[]{categoryName, engineName});
    }

    public static void resetSelectedCategoryAndEngines() {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_RESET_SELECTED, null);
    }
}
