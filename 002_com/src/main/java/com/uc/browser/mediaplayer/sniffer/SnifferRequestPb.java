package com.uc.browser.mediaplayer.sniffer;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;
import com.uc.browser.myvideo.proto.CommonInfo;
import com.uc.browser.myvideo.proto.DeviceInfoPb;

/**
 * Asks the sniff server for the videos of a page, by its title and url. Fields are tagged 1 up, in
 * the order declared.
 */
public class SnifferRequestPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.mediaplayer.sniffer.SnifferRequestPb".hashCode());
    public CommonInfo commonInfo;
    public DeviceInfoPb deviceInfo;
    public ProtoString title;
    public ProtoString url;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SnifferRequestPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SnifferRequestPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (commonInfo != null)
            struct.setMessage(1, "commonInfo", commonInfo);
        if (deviceInfo != null)
            struct.setMessage(2, "deviceInfo", deviceInfo);
        if (title != null)
            struct.putString(3, "title", title);
        if (url != null)
            struct.putString(4, "url", url);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        commonInfo = (CommonInfo) new CommonInfo().serializeFrom(struct, 1);
        deviceInfo = (DeviceInfoPb) new DeviceInfoPb().serializeFrom(struct, 2);
        title = struct.getString(3);
        url = struct.getString(4);
        return true;
    }
}
