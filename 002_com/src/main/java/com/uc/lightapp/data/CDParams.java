/*
 * Holds a list of CDParamItem messages, stored in struct LightAppCDParams as repeated field 1.
 * Serialization adds each item in list order, and parsing replaces the list with one item per
 * stored entry.
 */
package com.uc.lightapp.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class CDParams extends ProtoMessage {
    /**
     * The list starts empty and is cleared on every successful struct lookup, so parsing twice
     * does not duplicate entries.
     */
    public ArrayList<CDParamItem> items = new ArrayList();
    protected final int structId = registerId(1804334994);

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.items != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "lightAppCDParams", (CDParamItem) it.next());
            }
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        ProtoStruct current = struct;
        // Same lookup as the item type: follow extras until the tag equals structId, and fail if
        // the chain ends.
        if (struct.tag > this.structId) {
            while (current.tag != this.structId) {
                current = current.extras;
                if (current == null) {
                    return false;
                }
            }
        }
        this.items.clear();
        int count = current.getCount(1);
        for (int i = 0; i < count; i++) {
            // Element i of field 1 is decoded into a fresh CDParamItem; for example, a count of 3
            // yields items at indices 0, 1 and 2.
            this.items.add((CDParamItem) new CDParamItem().serializeFrom(current, 1, i));
        }
        return true;
    }

    @Override
    protected final ProtoStruct createStruct() {
        return new ProtoStruct("LightAppCDParams", this.structId);
    }

    @Override
    protected final ProtoFactory createQuake(int id) {
        switch (getIdType(id)) {
            case 1:
                // Other type-1 ids fall through to null.
                if (id == this.structId) {
                    return new CDParams();
                }
            default:
                return null;
        }
    }
}
