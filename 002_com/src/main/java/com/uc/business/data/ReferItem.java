package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A referrer or id value of a domain entry.
 */
public class ReferItem extends ProtoMessage {
    protected final int structId = resolveTypeId(991667095);
    public ProtoString value;
    public final String getValue() {
        return value == null ? null : value.toString();
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new ReferItem() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("ReferItem", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (value != null) {
            struct.setString(1, "value", value);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        value = struct.getString(1);
        return true;
    }
}
