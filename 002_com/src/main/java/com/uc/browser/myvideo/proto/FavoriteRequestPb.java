package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * Follows (action 1) or unfollows (action 2) a video for a user. Fields are tagged 1 up, in the order declared.
 */
public class FavoriteRequestPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.FavoriteRequestPb".hashCode());
    public CommonInfo commonInfo;
    public DeviceInfoPb deviceInfo;
    public int videoId;
    public int action;
    public ProtoString userId;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new FavoriteRequestPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("FavoriteRequestPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (commonInfo != null)
            struct.setMessage(1, "commonInfo", commonInfo);
        if (deviceInfo != null)
            struct.setMessage(2, "deviceInfo", deviceInfo);
        struct.putInt(3, "videoId", videoId);
        struct.putInt(4, "action", action);
        if (userId != null)
            struct.putString(5, "userId", userId);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        commonInfo = (CommonInfo) new CommonInfo().serializeFrom(struct, 1);
        deviceInfo = (DeviceInfoPb) new DeviceInfoPb().serializeFrom(struct, 2);
        videoId = struct.getInt(3);
        action = struct.getInt(4);
        userId = struct.getString(5);
        return true;
    }
}
