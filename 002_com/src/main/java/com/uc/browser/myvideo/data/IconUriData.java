/*
 * Wraps a list of IconUriItem messages for the proto layer as repeated field 1. serializeTo adds
 * each list entry in order. parseFrom rebuilds the list from the struct's field-1 entries, so both
 * methods must keep the same field number. VideoIconCache reads this type only to move older icon
 * entries into VideoIconCacheData.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class IconUriData extends ProtoMessage {
    ArrayList iconUriList = new ArrayList();
    protected final int structId = makeStructId(854412381);

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("IconUriData", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.iconUriList != null) {
            Iterator it = this.iconUriList.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "iconUriList", (IconUriItem) it.next());
            }
        }
        return true;
    }

    protected final boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        // Walk the chain to the struct that carries this message's id.
        if (struct.typeId > this.structId) {
            do {
                struct = struct.extras;
                // Running off the end of the extras chain without a matching id fails the parse
                // with false and leaves the list untouched.
                if (struct == null) {
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        // Clearing first makes a parse replace the list instead of adding to what an earlier parse
        // left.
        this.iconUriList.clear();
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            this.iconUriList.add((IconUriItem) new IconUriItem().serializeFrom(struct, 1, i));
        }
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new IconUriData();
                }
                break;
        }
        return null;
    }
}
