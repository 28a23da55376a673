package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * The followed videos that were updated. Fields are tagged 1 up, in the order declared.
 */
public class FavoriteUpdateResponsePb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.FavoriteUpdateResponsePb".hashCode());
    public final ArrayList updates = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new FavoriteUpdateResponsePb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("FavoriteUpdateResponsePb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : updates)
            struct.addMessage(1, "updates", (FavoriteUpdateItemPb) o);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        updates.clear();
        for (int i = 0, n = struct.getCount(1); i < n; i++) {
            FavoriteUpdateItemPb item = (FavoriteUpdateItemPb) new FavoriteUpdateItemPb().serializeFrom(struct, 1, i);
            if (item != null)
                updates.add(item);
        }
        return true;
    }
}
