/*
 * Protocol message holding one optional string key and value as fields 1 and 2. serializeTo writes
 * only the fields that are set. parseFrom finds the struct tagged with this message's type id and
 * reads both fields from it. createQuake builds new instances only for that same id.
 */
package com.uc.proto.kv;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class KeyValue extends ProtoMessage {
    public ProtoString key;
    /**
     * Tags structs made by createStruct and identifies this message's struct in a parsed chain.
     */
    protected final int structId = resolveTypeId(-1077546843);
    public ProtoString value;

    public final String getKey() {
        return this.key == null ? null : this.key.toString();
    }

    @Override
    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    @Override
    protected final boolean serializeTo(ProtoStruct protoStruct) {
        if (this.key != null) {
            protoStruct.putString(1, "", this.key);
        }
        if (this.value != null) {
            protoStruct.putString(2, "", this.value);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct protoStruct) {
        if (protoStruct != null) {
            // Walk the chain until the struct with this type id is found
            if (protoStruct.typeId > this.structId) {
                do {
                    protoStruct = protoStruct.next;
                    if (protoStruct == null) {
                        return false;
                    }
                } while (protoStruct.typeId != this.structId);
            }
            this.key = protoStruct.getString(1);
            this.value = protoStruct.getString(2);
        }
        // A null struct leaves key and value unchanged and still reports success.
        return true;
    }

    @Override
    protected final ProtoFactory createQuake(int i) {
        // Yields a new KeyValue only for kind 1 and an id equal to structId; every other id gives
        // null.
        switch (getKind(i)) {
            case 1:
                if (i == this.structId) {
                    return new KeyValue();
                }
                break;
        }
        return null;
    }
}
