/*
 * Maps a key/value pair of strings onto struct LightAppCDParamItem, with key as field 1 and value
 * as field 2. Serialization writes only the fields that are non-null, and parsing reads both
 * fields from the matching struct.
 */
package com.uc.lightapp.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class CDParamItem extends ProtoMessage {
    public ProtoString key;
    public ProtoString value;
    /**
     * Id from registerId that tags the structs this class creates and is used to find this message
     * in a chain of structs when parsing.
     */
    protected final int structId = registerId(1426960308);

    public final String getKey() {
        return this.key == null ? null : this.key.toString();
    }

    public final void setValue(String text) {
        // A null string clears the field, so serializeTo then leaves it out.
        this.value = text == null ? null : ProtoString.fromString(text);
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.key != null) {
            struct.putString(1, "key", this.key);
        }
        if (this.value != null) {
            struct.putString(2, "value", this.value);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        // A null struct counts as success and leaves the fields unchanged.
        if (struct == null) {
            return true;
        }
        ProtoStruct current = struct;
        // When the given struct's tag is above this id, the extras chain is walked to the struct
        // whose tag matches. If the chain runs out first, false is returned and the fields are
        // left untouched.
        if (struct.tag > this.structId) {
            while (current.tag != this.structId) {
                current = current.extras;
                if (current == null) {
                    return false;
                }
            }
        }
        this.key = current.getString(1);
        this.value = current.getString(2);
        return true;
    }

    @Override
    protected final ProtoStruct createStruct() {
        return new ProtoStruct("LightAppCDParamItem", this.structId);
    }

    @Override
    protected final ProtoFactory createQuake(int id) {
        switch (getIdType(id)) {
            case 1:
                // A type-1 id that is not this id falls through to default and yields null.
                if (id == this.structId) {
                    return new CDParamItem();
                }
            default:
                return null;
        }
    }
}
