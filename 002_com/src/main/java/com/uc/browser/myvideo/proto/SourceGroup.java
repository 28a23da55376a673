package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * The play addresses of one video source. Fields are tagged 1 up, in the order declared.
 */
public class SourceGroup extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.SourceGroup".hashCode());
    public final ArrayList urls = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceGroup() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceGroup", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : urls)
            struct.addMessage(1, "urls", (SourceUrl) o);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        urls.clear();
        for (int i = 0, n = struct.getCount(1); i < n; i++) {
            SourceUrl item = (SourceUrl) new SourceUrl().serializeFrom(struct, 1, i);
            if (item != null)
                urls.add(item);
        }
        return true;
    }
}
