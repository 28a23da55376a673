package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One play address of a video source. Fields are tagged 1 up, in the order declared.
 */
public class SourceUrl extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.SourceUrl".hashCode());
    public ProtoString url;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceUrl() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceUrl", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (url != null)
            struct.putString(1, "url", url);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        url = struct.getString(1);
        return true;
    }
}
