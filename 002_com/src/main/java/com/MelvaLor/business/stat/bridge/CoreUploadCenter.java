/*
 * Public static entry points tagged @Jni that take a notify type plus up to eight values. They
 * pack the values into a Bundle under "arg1", "arg2" and so on, in parameter order, and pass it to
 * dispatch. dispatch picks a singleton StatCallHandler by notify type and calls its handleStat.
 * Handlers read the keys back with the getter for the stored type, so the overload a caller picks
 * fixes each value's type. Bundle getters return a default such as 0 or null when the type
 * differs.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.Annotation.Jni;

public class CoreUploadCenter {
    private static CoreUploadCenter instance;

    private CoreUploadCenter() {
    }

    /**
     * Lazily creates the single instance; the synchronized method and the class lock use the same
     * monitor.
     */
    @Jni
    public static synchronized CoreUploadCenter getInstance() {
        CoreUploadCenter coreUploadCenter;
        synchronized (CoreUploadCenter.class) {
            if (instance == null) {
                instance = new CoreUploadCenter();
            }
            coreUploadCenter = instance;
        }
        return coreUploadCenter;
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1) {
        // The returned instance is not used; the call only makes sure the singleton exists before
        // dispatching.
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, int arg2) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putInt("arg2", arg2);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, boolean arg2) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putBoolean("arg2", arg2);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, int arg2, int arg3) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putInt("arg2", arg2);
        bundle.putInt("arg3", arg3);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, int arg2, int arg3, int arg4) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putInt("arg2", arg2);
        bundle.putInt("arg3", arg3);
        bundle.putInt("arg4", arg4);
        dispatch(notifyType, bundle);
    }

    /**
     * This layout matches the JSStatController geo, battery, motion, orientation and vibrate
     * branches, which read a page host string from arg2 and an int count from arg3. It also
     * matches LayoutStatController's SMART_READER_TRY_OPENING_READER, which reads arg3 as a flag.
     */
    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, int arg3) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putInt("arg3", arg3);
        dispatch(notifyType, bundle);
    }

    /**
     * This layout matches XML_PARSER_ERROR and SCRIPT_DELAY in LayoutStatController, which read a
     * string from arg2 and ints from arg3 and arg4.
     */
    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, int arg3, int arg4) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putInt("arg3", arg3);
        bundle.putInt("arg4", arg4);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, int arg4) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putString("arg3", arg3);
        bundle.putInt("arg4", arg4);
        dispatch(notifyType, bundle);
    }

    /**
     * This layout matches both ADBLOCK_MATCH branches in LayoutStatController: strings in arg2 and
     * arg3, and ints in arg4 through arg7.
     */
    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putString("arg3", arg3);
        bundle.putInt("arg4", arg4);
        bundle.putInt("arg5", arg5);
        bundle.putInt("arg6", arg6);
        bundle.putInt("arg7", arg7);
        dispatch(notifyType, bundle);
    }

    /**
     * This layout matches CONTENT_TYPE_MISCALCULATE, which reads strings from arg2, arg3 and arg4.
     */
    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putString("arg3", arg3);
        bundle.putString("arg4", arg4);
        dispatch(notifyType, bundle);
    }

    /**
     * This layout matches SMART_READER_PAGE_STITCH, which reads strings from arg2 and arg3 and the
     * page count as an int from arg5.
     */
    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4, int arg5) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putString("arg3", arg3);
        bundle.putString("arg4", arg4);
        bundle.putInt("arg5", arg5);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, int arg2, long arg3) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putInt("arg2", arg2);
        bundle.putLong("arg3", arg3);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putString("arg3", arg3);
        bundle.putString("arg4", arg4);
        bundle.putString("arg5", arg5);
        bundle.putString("arg6", arg6);
        dispatch(notifyType, bundle);
    }

    /**
     * This is the only overload that fills arg8; it matches the flash video branch of
     * JSStatController, which reads six strings from arg2 to arg7 and an int flag from arg8.
     */
    @Jni
    public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, int arg8) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        bundle.putString("arg3", arg3);
        bundle.putString("arg4", arg4);
        bundle.putString("arg5", arg5);
        bundle.putString("arg6", arg6);
        bundle.putString("arg7", arg7);
        bundle.putInt("arg8", arg8);
        dispatch(notifyType, bundle);
    }

    @Jni
    public static void onStateChanged(int notifyType, String arg1, Object arg2) {
        getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("arg1", arg1);
        // The cast runs before dispatch and outside its try block, so an arg2 that is not a byte
        // array throws ClassCastException back to the caller.
        bundle.putByteArray("arg2", (byte[]) arg2);
        dispatch(notifyType, bundle);
    }

    // Routes the bundle to the controller for the given notify type; failures are swallowed.
    private static void dispatch(int notifyType, Bundle bundle) {
        try {
            StatCallHandler statCallHandler;
            // Mapping: 1 goes to LoadStatController, 2 to NetworkStatController, 3 to
            // LayoutStatController, 4 to JSStatController and 5 to CommonStatController. For
            // example, notify type 4 with arg1 "u3js_bat_stat" reaches the battery branch of
            // JSStatController.
            switch (notifyType) {
                case 1:
                    statCallHandler = LoadStatController.getInstance();
                    break;
                case 2:
                    statCallHandler = NetworkStatController.getInstance();
                    break;
                case 3:
                    statCallHandler = LayoutStatController.getInstance();
                    break;
                case 4:
                    statCallHandler = JSStatController.getInstance();
                    break;
                case 5:
                    statCallHandler = CommonStatController.getInstance();
                    break;
                default:
                    // The catch below discards this exception, so an unknown notify type has no
                    // visible effect on the caller.
                    throw new IllegalStateException("The notifyType is illegal");
            }
            // Exceptions thrown inside handleStat, such as an undefined event, end in the same
            // empty catch.
            statCallHandler.handleStat(bundle);
        } catch (Exception exception) {
        }
    }
}
