/*
 * Protocol message holding an ordered list of KeyValue entries as repeated field 1. serializeTo
 * appends each entry in list order. parseFrom finds the struct with this list's type id, clears
 * the list, and rebuilds one KeyValue per repeated element. ShareCodec builds and reads these
 * lists when saving or loading maps.
 */
package com.uc.proto.kv;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class KeyValueList extends ProtoMessage {
    protected final int structId = resolveTypeId(-1077467600);
    /**
     * Elements are cast to KeyValue during serialization, so only KeyValue instances may be stored
     * here.
     */
    public ArrayList items = new ArrayList();

    @Override
    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    @Override
    protected final boolean serializeTo(ProtoStruct protoStruct) {
        if (this.items != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                protoStruct.addMessage(1, "", (KeyValue) it.next());
            }
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct protoStruct) {
        if (protoStruct == null) {
            // A null struct keeps the current items and still reports success.
            return true;
        }
        // Walk the chain until the struct with this type id is found
        if (protoStruct.typeId > this.structId) {
            do {
                protoStruct = protoStruct.next;
                if (protoStruct == null) {
                    return false;
                }
            } while (protoStruct.typeId != this.structId);
        }
        // Clearing first makes a parse replace the list rather than append to it.
        this.items.clear();
        int j = protoStruct.getCount(1);
        for (int i = 0; i < j; i++) {
            // Element i of field 1 is decoded into a fresh KeyValue, so a list of 3 elements
            // yields 3 items in the same order.
            this.items.add((KeyValue) new KeyValue().serializeFrom(protoStruct, 1, i));
        }
        return true;
    }

    @Override
    protected final ProtoFactory createQuake(int i) {
        // Yields a new KeyValueList only for kind 1 and an id equal to structId.
        switch (getKind(i)) {
            case 1:
                if (i == this.structId) {
                    return new KeyValueList();
                }
                break;
        }
        return null;
    }
}
