package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * Where a video can be found; status 1 is success. Fields are tagged 1 up, in the order declared.
 */
public class SourceQueryResponse extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.SourceQueryResponse".hashCode());
    public int status;
    public final ArrayList sources = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceQueryResponse() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceQueryResponse", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        struct.putInt(1, "status", status);
        for (Object o : sources)
            struct.addMessage(2, "sources", (SourceQueryItem) o);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        status = struct.getInt(1);
        sources.clear();
        for (int i = 0, n = struct.getCount(2); i < n; i++) {
            SourceQueryItem item = (SourceQueryItem) new SourceQueryItem().serializeFrom(struct, 2, i);
            if (item != null)
                sources.add(item);
        }
        return true;
    }
}
