package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One followed video and when it was followed, or updated. Fields are tagged 1 up, in the order declared.
 */
public class FavoriteUpdateItemPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.FavoriteUpdateItemPb".hashCode());
    public int videoId;
    public long favouriteTime;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new FavoriteUpdateItemPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("FavoriteUpdateItemPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        struct.putInt(1, "videoId", videoId);
        struct.putLong(2, "favouriteTime", favouriteTime);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        videoId = struct.getInt(1);
        favouriteTime = struct.getLong(2);
        return true;
    }
}
