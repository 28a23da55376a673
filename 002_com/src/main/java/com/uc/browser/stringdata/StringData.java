package com.uc.browser.stringdata;

import com.uc.base.data.proto.DataFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A stored list of strings (clipboard history, common short words): their number, then each as
 * modified UTF-8, a null one as an empty string.
 */
public class StringData extends DataFrame {
    public List<StringItemData> items = new ArrayList<StringItemData>();

    @Override
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(items.size());
            for (StringItemData item : items) {
                out.writeUTF(fitUtf(item != null && item.getString() != null ? item.getString() : ""));
            }
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static String fitUtf(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int n = (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
            if (len + n > 65535) {
                if (i > 0 && Character.isHighSurrogate(s.charAt(i - 1))) {
                    i--;
                }
                return s.substring(0, i);
            }
            len += n;
        }
        return s;
    }

    @Override
    public boolean parseFrom(byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readInt();
            if (count < 0) {
                return false;
            }
            List<StringItemData> parsed = new ArrayList<StringItemData>();
            for (int i = 0; i < count; i++) {
                StringItemData item = new StringItemData();
                item.setString(in.readUTF());
                parsed.add(item);
            }
            items = parsed;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
