package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * Asks where a video of a title and page can be found. Fields are tagged 1 up, in the order declared.
 */
public class SourceQueryRequestPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.SourceQueryRequestPb".hashCode());
    public int version;
    public CommonInfo commonInfo;
    public DeviceInfoPb deviceInfo;
    public ProtoString title;
    public ProtoString url;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceQueryRequestPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceQueryRequestPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        struct.putInt(1, "version", version);
        if (commonInfo != null)
            struct.setMessage(2, "commonInfo", commonInfo);
        if (deviceInfo != null)
            struct.setMessage(3, "deviceInfo", deviceInfo);
        if (title != null)
            struct.putString(4, "title", title);
        if (url != null)
            struct.putString(5, "url", url);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        version = struct.getInt(1);
        commonInfo = (CommonInfo) new CommonInfo().serializeFrom(struct, 2);
        deviceInfo = (DeviceInfoPb) new DeviceInfoPb().serializeFrom(struct, 3);
        title = struct.getString(4);
        url = struct.getString(5);
        return true;
    }
}
