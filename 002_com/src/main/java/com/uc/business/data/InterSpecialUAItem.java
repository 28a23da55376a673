package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A site that needs its own user agent.
 */
public class InterSpecialUAItem extends ProtoMessage {
    protected final int structId = resolveTypeId(923213094);
    public ProtoString host;
    public ProtoString userAgent;
    public ProtoString extra;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new InterSpecialUAItem() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("InterSpecialUAItem", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (host != null) {
            struct.setString(1, "host", host);
        }
        if (userAgent != null) {
            struct.setString(2, "userAgent", userAgent);
        }
        if (extra != null) {
            struct.setString(3, "extra", extra);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        host = struct.getString(1);
        userAgent = struct.getString(2);
        extra = struct.getString(3);
        return true;
    }
}
