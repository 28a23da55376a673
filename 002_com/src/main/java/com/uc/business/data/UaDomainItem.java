package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A domain and the user agent value it gets.
 */
public class UaDomainItem extends ProtoMessage {
    protected final int structId = resolveTypeId(1477077837);
    public ProtoString key;
    public ProtoString value;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UaDomainItem() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UaDomainItem", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (key != null) {
            struct.setString(1, "key", key);
        }
        if (value != null) {
            struct.setString(2, "value", value);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        key = struct.getString(1);
        value = struct.getString(2);
        return true;
    }
}
