/*
 * Implements DataStore over a native DataMgrBridge. Each method calls NativeGuard.check, then
 * encodes its String arguments as UTF-8 bytes and calls the matching native method, returning its
 * result. Every method seeds a fallback (false, -1 or an empty string) that is returned if UTF-8
 * encoding throws. The two getters turn an empty native string or a -1 native int into the
 * caller's default.
 */
package com.ucweb.data;

import com.MelvaLor.jnibridge.DataMgrBridge;
import com.uc.util.async.NativeGuard;

import java.io.UnsupportedEncodingException;

public final class DataStoreBridge implements DataStore {

    /**
     * One native bridge per DataStoreBridge; every operation goes through it.
     */
    private final DataMgrBridge bridge = new DataMgrBridge();

    @Override
    public final boolean load(String tablename) {
        boolean loaded = false;
        try {
            NativeGuard.check();
            loaded = bridge.native_load(tablename.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return loaded;
    }

    @Override
    public final boolean save(String tablename) {
        boolean saved = false;
        try {
            NativeGuard.check();
            saved = bridge.native_save(tablename.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return saved;
    }

    @Override
    public final int createItem(String tablename, int uiParentId) {
        // -1 is what callers get back if encoding fails before the native call.
        int result = -1;
        try {
            NativeGuard.check();
            result = bridge.native_createItem(tablename.getBytes("UTF-8"), uiParentId);
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public final int getItemCount(String tablename, int uiParentId) {
        int result = -1;
        try {
            NativeGuard.check();
            result = bridge.native_getItemCount(tablename.getBytes("UTF-8"), uiParentId);
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public final int getItemId(String tablename, int uiParentId, int uiPosition) {
        int result = -1;
        try {
            NativeGuard.check();
            // Parent id is passed before position, in the interface's order.
            result = bridge.native_getItemId(tablename.getBytes("UTF-8"), uiParentId, uiPosition);

        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public final boolean deleteItem(String tablename, int uiItemId) {
        boolean deleted = false;
        try {
            NativeGuard.check();
            deleted = bridge.native_deleteItem(tablename.getBytes("UTF-8"), uiItemId);
        } catch (UnsupportedEncodingException e) {
        }
        return deleted;
    }

    @Override
    public final String getItemString(String tablename, String columnName, int uiItemId, String defValue) {
        // Starts empty so a failed encoding falls through to the defValue check below.
        String value = "";
        try {
            NativeGuard.check();
            byte bytes[] = bridge.native_getItemString(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), uiItemId);
            value = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Any empty result, from the native call or a failed encoding, becomes defValue: native
        // bytes of length 0 with defValue "x" return "x", so a stored empty string cannot be told
        // apart from a missing one.
        if (value.length() <= 0) {
            value = defValue;
        }
        return value;
    }

    @Override
    public final int getItemInt(String tablename, String columnName, int uiItemId, int defValue) {
        // Seeded with -1, the same value the check below treats as missing.
        int value = -1;
        try {
            NativeGuard.check();
            value = bridge.native_getItemInt(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), uiItemId);
        } catch (UnsupportedEncodingException e) {
        }
        // -1 is the missing marker: with defValue 0, a native result of -1 returns 0, so a stored
        // -1 always reads back as defValue.
        if (value == -1) {
            value = defValue;
        }
        return value;
    }

    @Override
    public final int selectString(String tablename, int uiParentId, String columnName, String value) {
        int result = -1;
        try {
            NativeGuard.check();
            result = bridge.native_selectString(tablename.getBytes("UTF-8"), uiParentId, columnName.getBytes("UTF-8"), value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public final int selectInt(String tablename, int uiParentId, String columnName, int value) {
        int result = -1;
        try {
            NativeGuard.check();
            result = bridge.native_selectInt(tablename.getBytes("UTF-8"), uiParentId, columnName.getBytes("UTF-8"), value);
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    @Override
    public final boolean updateItemString(String tablename, String columnName, String value, int uiItemId) {
        // Unlike the other methods, any Exception from the guard, the encoding or the native call
        // is caught here and reported as false.
        try {
            NativeGuard.check();
            return bridge.native_updateItemString(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), value.getBytes("UTF-8"),
                    uiItemId);
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public final boolean updateItemInt(String tablename, String columnName, int value, int uiItemId) {
        // Stays false if encoding throws.
        boolean updated = false;
        try {
            NativeGuard.check();
            updated = bridge.native_updateItemInt(tablename.getBytes("UTF-8"), columnName.getBytes("UTF-8"), value, uiItemId);
        } catch (UnsupportedEncodingException e) {
        }
        return updated;
    }

}
