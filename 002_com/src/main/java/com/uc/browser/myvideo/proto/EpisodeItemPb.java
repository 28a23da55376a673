package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One episode of an episode list; latestFlag is 1 for the newest. Fields are tagged 1 up, in the order declared.
 */
public class EpisodeItemPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.EpisodeItemPb".hashCode());
    public ProtoString title;
    public ProtoString url;
    public int index;
    public int latestFlag;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new EpisodeItemPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("EpisodeItemPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (title != null)
            struct.putString(1, "title", title);
        if (url != null)
            struct.putString(2, "url", url);
        struct.putInt(3, "index", index);
        struct.putInt(4, "latestFlag", latestFlag);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        title = struct.getString(1);
        url = struct.getString(2);
        index = struct.getInt(3);
        latestFlag = struct.getInt(4);
        return true;
    }
}
