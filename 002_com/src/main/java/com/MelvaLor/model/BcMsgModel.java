package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast messages the core has received (model 12): how many wait, the title of the next,
 * the ones shown on top, those for the status bar, and clearing them once read.
 */
public class BcMsgModel {
    private static final int MODEL_ID = 12;
    private static final int GET_MSG_COUNT = 1;
    private static final int GET_NEXT_TITLE = 2;
    private static final int GET_TOP_MESSAGE = 3;
    private static final int GET_STATUS_BAR_MESSAGE = 4;
    private static final int CMD_CLEAR = 1;

    private static Object get(int what) {
        return ModelAgent.getInstance().getDataSyn(MODEL_ID, new Object[]{String.valueOf(what)});
    }

    public static int getMsgCount() {
        Object result = get(GET_MSG_COUNT);
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return result instanceof String ? StatsModel.toInt((String) result, 0) : 0;
    }

    public static String getNextMessageTitle() {
        Object result = get(GET_NEXT_TITLE);
        return result instanceof String ? (String) result : "";
    }

    public static List getTopMessage() {
        Object result = get(GET_TOP_MESSAGE);
        return result instanceof List ? (List) result : new ArrayList();
    }

    public static List getStatusBarMessage() {
        Object result = get(GET_STATUS_BAR_MESSAGE);
        return result instanceof List ? (List) result : new ArrayList();
    }

    public static void clearBcMsg() {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_CLEAR, null);
    }
}
