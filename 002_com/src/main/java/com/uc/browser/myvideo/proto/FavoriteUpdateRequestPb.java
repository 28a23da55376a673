package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * Asks which of a user's followed videos were updated. Fields are tagged 1 up, in the order declared.
 */
public class FavoriteUpdateRequestPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.FavoriteUpdateRequestPb".hashCode());
    public CommonInfo commonInfo;
    public DeviceInfoPb deviceInfo;
    public ProtoString userId;
    public final ArrayList items = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new FavoriteUpdateRequestPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("FavoriteUpdateRequestPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (commonInfo != null)
            struct.setMessage(1, "commonInfo", commonInfo);
        if (deviceInfo != null)
            struct.setMessage(2, "deviceInfo", deviceInfo);
        if (userId != null)
            struct.putString(3, "userId", userId);
        for (Object o : items)
            struct.addMessage(4, "items", (FavoriteUpdateItemPb) o);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        commonInfo = (CommonInfo) new CommonInfo().serializeFrom(struct, 1);
        deviceInfo = (DeviceInfoPb) new DeviceInfoPb().serializeFrom(struct, 2);
        userId = struct.getString(3);
        items.clear();
        for (int i = 0, n = struct.getCount(4); i < n; i++) {
            FavoriteUpdateItemPb item = (FavoriteUpdateItemPb) new FavoriteUpdateItemPb().serializeFrom(struct, 4, i);
            if (item != null)
                items.add(item);
        }
        return true;
    }
}
