package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * The client facts sent with every video request. Fields are tagged 1 up, in the order declared.
 */
public class CommonInfo extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.CommonInfo".hashCode());
    public ProtoString userId;
    public ProtoString platform;
    public ProtoString version;
    public ProtoString subVersion;
    public ProtoString buildSeq;
    public ProtoString bid;
    public ProtoString product;
    public ProtoString language;
    public ProtoString region;
    public ProtoString carrier;
    public ProtoString partner;
    public ProtoString channel;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new CommonInfo() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("CommonInfo", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (userId != null)
            struct.putString(1, "userId", userId);
        if (platform != null)
            struct.putString(2, "platform", platform);
        if (version != null)
            struct.putString(3, "version", version);
        if (subVersion != null)
            struct.putString(4, "subVersion", subVersion);
        if (buildSeq != null)
            struct.putString(5, "buildSeq", buildSeq);
        if (bid != null)
            struct.putString(6, "bid", bid);
        if (product != null)
            struct.putString(7, "product", product);
        if (language != null)
            struct.putString(8, "language", language);
        if (region != null)
            struct.putString(9, "region", region);
        if (carrier != null)
            struct.putString(10, "carrier", carrier);
        if (partner != null)
            struct.putString(11, "partner", partner);
        if (channel != null)
            struct.putString(12, "channel", channel);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        userId = struct.getString(1);
        platform = struct.getString(2);
        version = struct.getString(3);
        subVersion = struct.getString(4);
        buildSeq = struct.getString(5);
        bid = struct.getString(6);
        product = struct.getString(7);
        language = struct.getString(8);
        region = struct.getString(9);
        carrier = struct.getString(10);
        partner = struct.getString(11);
        channel = struct.getString(12);
        return true;
    }
}
