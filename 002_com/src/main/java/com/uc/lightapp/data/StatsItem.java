/*
 * One named counter: a string key in field 1 and an int value in field 2 of struct
 * LightAppStatsItem.
 */
package com.uc.lightapp.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class StatsItem extends ProtoMessage {
    /**
     * Package-private; StatsManager sets it directly when it creates a counter.
     */
    ProtoString key;
    public int value;
    protected final int structId = registerId(1747689287);

    public final String getKey() {
        return this.key == null ? null : this.key.toString();
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.key != null) {
            struct.putString(1, "key", this.key);
        }
        // The count is written even when it is 0, unlike the key, which is left out when null.
        struct.putInt(2, "value", this.value);
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            // Null input succeeds without changing key or value.
            return true;
        }
        ProtoStruct current = struct;
        // A struct with a higher tag is followed through extras to the one matching structId; if
        // there is none, false is returned.
        if (struct.tag > this.structId) {
            while (current.tag != this.structId) {
                current = current.extras;
                if (current == null) {
                    return false;
                }
            }
        }
        this.key = current.getString(1);
        this.value = current.getInt(2);
        return true;
    }

    @Override
    protected final ProtoStruct createStruct() {
        return new ProtoStruct("LightAppStatsItem", this.structId);
    }

    @Override
    protected final ProtoFactory createQuake(int id) {
        switch (getIdType(id)) {
            case 1:
                if (id == this.structId) {
                    return new StatsItem();
                }
            default:
                return null;
        }
    }
}
