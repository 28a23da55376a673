package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A runtime setting value sent as a us resource.
 */
public class RuntimeSettingData extends ProtoMessage {
    protected final int structId = resolveTypeId(1886136268);
    public ProtoString key;
    public ProtoString value;
    public final String getKey() {
        return key == null ? null : key.toString();
    }
    public final String getValue() {
        return value == null ? null : value.toString();
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new RuntimeSettingData() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("RuntimeSettingData", structId);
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
