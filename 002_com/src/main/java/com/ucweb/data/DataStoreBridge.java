package com.ucweb.data;

import com.MelvaLor.jnibridge.DataMgrBridge;
import com.uc.util.async.NativeGuard;

import java.io.UnsupportedEncodingException;

/**
 * Each call runs NativeGuard.check(), then passes strings to the native side as UTF-8 bytes. A
 * null string argument throws NullPointerException before the native call.
 */
public final class DataStoreBridge implements DataStore {

    private final DataMgrBridge bridge = new DataMgrBridge();

    @Override
    public final boolean load(String tablename) {
        boolean flag = false;
        try {
            NativeGuard.check();
            // UTF-8 is always supported by Java, so the catch never runs and the default false is
            // returned only from the native result.
            flag = bridge.native_load(tablename.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return flag;
    }

    @Override
    public final boolean save(String tablename) {
        boolean flag = false;
        try {
            NativeGuard.check();
            flag = bridge.native_save(tablename.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return flag;
    }

    @Override
    public final int createItem(String tablename, int uiParentId) {
        // -1 stays the result if encoding fails; the int methods below follow the same pattern.
        int i = -1;
        try {
            NativeGuard.check();
            i = bridge.native_createItem(tablename.getBytes("UTF-8"), uiParentId);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return i;
    }

    @Override
    public final int getItemCount(String tablename, int uiParentId) {
        int i = -1;
        try {
            NativeGuard.check();
            i = bridge.native_getItemCount(tablename.getBytes("UTF-8"), uiParentId);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return i;
    }

    @Override
    public final int getItemId(String tablename, int uiParentId, int uiPosition) {
        int i = -1;
        try {
            NativeGuard.check();
            i = bridge.native_getItemId(tablename.getBytes("UTF-8"), uiParentId, uiPosition);

        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return i;
    }

    @Override
    public final boolean deleteItem(String tablename, int uiItemId) {
        boolean flag = false;
        try {
            NativeGuard.check();
            flag = bridge.native_deleteItem(tablename.getBytes("UTF-8"), uiItemId);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return flag;
    }

    @Override
    public final String getItemString(String tablename, String columnName, int uiItemId, String defValue) {
        String s = "";
        try {
            NativeGuard.check();
            byte abyte0[] = bridge.native_getItemString(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), uiItemId);
            s = new String(abyte0, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        // An empty native result falls back to defValue, so a stored empty string reads back as
        // the default.
        if (s.length() <= 0) {
            s = defValue;
        }
        return s;
    }

    @Override
    public final int getItemInt(String tablename, String columnName, int uiItemId, int defValue) {
        int j = -1;
        try {
            NativeGuard.check();
            j = bridge.native_getItemInt(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), uiItemId);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        // The native side reports missing values as -1, so a stored -1 also reads back as the
        // default.
        if (j == -1) {
            j = defValue;
        }
        return j;
    }

    @Override
    public final int selectString(String tablename, int uiParentId, String columnName, String value) {
        int i = -1;
        try {
            NativeGuard.check();
            i = bridge.native_selectString(tablename.getBytes("UTF-8"), uiParentId, columnName.getBytes("UTF-8"), value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return i;
    }

    @Override
    public final int selectInt(String tablename, int uiParentId, String columnName, int value) {
        int i = -1;
        try {
            NativeGuard.check();
            i = bridge.native_selectInt(tablename.getBytes("UTF-8"), uiParentId, columnName.getBytes("UTF-8"), value);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }

        return i;
    }

    @Override
    public final boolean updateItemString(String tablename, String columnName, String value, int uiItemId) {
        // Unlike the other methods, any Exception here is swallowed and returns false, including a
        // NullPointerException from a null value.
        try {
            NativeGuard.check();
            return bridge.native_updateItemString(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), value.getBytes("UTF-8"),
                    uiItemId);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        } catch (Exception exception) {

        }
        return false;
    }

    @Override
    public final boolean updateItemInt(String tablename, String columnName, int value, int uiItemId) {
        boolean flag = false;
        try {
            NativeGuard.check();
            flag = bridge.native_updateItemInt(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), value, uiItemId);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
        }
        return flag;
    }

}
