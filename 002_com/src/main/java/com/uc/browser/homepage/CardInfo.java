package com.uc.browser.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * One card of the home page's list, from the "lp_navi" data: type 1 is a folding bar whose content
 * page is url (or the inline htmlData, based at baseUrl), type 2 the recent-history card. tags
 * carry its badge and arrow flags; flagKey is where the seen "new" badge is remembered.
 */
public final class CardInfo extends ProtoMessage {
    public String id;
    public String title;
    public String summary;
    public String url;
    public int type;
    public Bitmap icon;
    private byte[] iconData;
    public ArrayList tags = new ArrayList();
    public String flagKey;
    public String htmlData;
    public String baseUrl;

    @Override
    protected final ProtoFactory createQuake(int tag) {
        return new CardInfo();
    }

    @Override
    protected final ProtoStruct createStruct() {
        ProtoStruct struct = new ProtoStruct("CardInfo", 50);
        struct.addField(1, "id", 1, 12);
        struct.addField(2, "title", 1, 12);
        struct.addField(3, "summary", 1, 12);
        struct.addField(4, "url", 1, 12);
        struct.addField(5, "type", 1, 1);
        struct.addField(6, "icon", 1, 13);
        struct.addField(7, "tags", 3, new NavigationTag());
        struct.addField(8, "flagKey", 1, 12);
        struct.addField(9, "html", 1, 12);
        struct.addField(10, "baseUrl", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        putText(struct, 1, "id", id);
        putText(struct, 2, "title", title);
        putText(struct, 3, "summary", summary);
        putText(struct, 4, "url", url);
        struct.setInt(5, type);
        if (iconData != null) {
            struct.setBytes(6, iconData);
        }
        if (tags != null) {
            for (Object tag : tags) {
                struct.addStruct(7, (NavigationTag) tag);
            }
        }
        putText(struct, 8, "flagKey", flagKey);
        putText(struct, 9, "html", htmlData);
        putText(struct, 10, "baseUrl", baseUrl);
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        id = text(struct.getString(1));
        title = text(struct.getString(2));
        summary = text(struct.getString(3));
        url = text(struct.getString(4));
        type = struct.getInt(5);
        iconData = struct.getBytes(6);
        icon = decodeIcon(iconData);
        tags = new ArrayList();
        int count = struct.getCount(7);
        for (int i = 0; i < count; i++) {
            tags.add(new NavigationTag().serializeFrom(struct, 7, i));
        }
        flagKey = text(struct.getString(8));
        htmlData = text(struct.getString(9));
        baseUrl = text(struct.getString(10));
        return true;
    }

    static void putText(ProtoStruct struct, int tag, String name, String value) {
        if (value != null) {
            struct.setString(tag, name, ProtoString.valueOf(value));
        }
    }

    static String text(ProtoString value) {
        return value == null ? null : value.toString();
    }

    static Bitmap decodeIcon(byte[] data) {
        return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
