package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * The play addresses of a page; code 0 is success. Fields are tagged 1 up, in the order declared.
 */
public class SourceResponse extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.SourceResponse".hashCode());
    public int code;
    public ProtoString title;
    public final ArrayList qualities = new ArrayList();
    public final ArrayList groups = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceResponse() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceResponse", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        struct.putInt(1, "code", code);
        if (title != null)
            struct.putString(2, "title", title);
        for (Object o : qualities)
            struct.putValue(3, "qualities", 3, 12, o);
        for (Object o : groups)
            struct.addMessage(4, "groups", (SourceGroup) o);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        code = struct.getInt(1);
        title = struct.getString(2);
        qualities.clear();
        for (int i = 0, n = struct.getCount(3); i < n; i++) {
            ProtoString value = struct.getString(3, i);
            if (value != null)
                qualities.add(value);
        }
        groups.clear();
        for (int i = 0, n = struct.getCount(4); i < n; i++) {
            SourceGroup item = (SourceGroup) new SourceGroup().serializeFrom(struct, 4, i);
            if (item != null)
                groups.add(item);
        }
        return true;
    }
}
