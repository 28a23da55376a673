package com.uc.browser.homepage.famoussite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One entry of the home page's famous-site grid, from the "lp_navi" data. Only type 0 entries
 * become buttons.
 */
public final class FamousSite extends ProtoMessage {
    public String title;
    public String url;
    public int type;
    public Bitmap icon;
    private byte[] iconData;

    @Override
    protected final ProtoFactory createQuake(int tag) {
        return new FamousSite();
    }

    @Override
    protected final ProtoStruct createStruct() {
        ProtoStruct struct = new ProtoStruct("FamousSite", 50);
        struct.addField(1, "title", 1, 12);
        struct.addField(2, "url", 1, 12);
        struct.addField(3, "type", 1, 1);
        struct.addField(4, "icon", 1, 13);
        return struct;
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        if (title != null) {
            struct.setString(1, "title", ProtoString.valueOf(title));
        }
        if (url != null) {
            struct.setString(2, "url", ProtoString.valueOf(url));
        }
        struct.setInt(3, type);
        if (iconData != null) {
            struct.setBytes(4, iconData);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        ProtoString value = struct.getString(1);
        title = value == null ? null : value.toString();
        value = struct.getString(2);
        url = value == null ? null : value.toString();
        type = struct.getInt(3);
        iconData = struct.getBytes(4);
        icon = iconData == null || iconData.length == 0 ? null : BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
        return true;
    }
}
