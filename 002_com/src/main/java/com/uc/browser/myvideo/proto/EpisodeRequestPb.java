package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * Asks for count episodes of a video from startIndex. Fields are tagged 1 up, in the order declared.
 */
public class EpisodeRequestPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.EpisodeRequestPb".hashCode());
    public CommonInfo commonInfo;
    public DeviceInfoPb deviceInfo;
    public int videoId;
    public ProtoString pageUrl;
    public int startIndex;
    public int count;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new EpisodeRequestPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("EpisodeRequestPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (commonInfo != null)
            struct.setMessage(1, "commonInfo", commonInfo);
        if (deviceInfo != null)
            struct.setMessage(2, "deviceInfo", deviceInfo);
        struct.putInt(3, "videoId", videoId);
        if (pageUrl != null)
            struct.putString(4, "pageUrl", pageUrl);
        struct.putInt(5, "startIndex", startIndex);
        struct.putInt(6, "count", count);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        commonInfo = (CommonInfo) new CommonInfo().serializeFrom(struct, 1);
        deviceInfo = (DeviceInfoPb) new DeviceInfoPb().serializeFrom(struct, 2);
        videoId = struct.getInt(3);
        pageUrl = struct.getString(4);
        startIndex = struct.getInt(5);
        count = struct.getInt(6);
        return true;
    }
}
