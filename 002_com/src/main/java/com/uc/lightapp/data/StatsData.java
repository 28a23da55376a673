/*
 * Holds the list of StatsItem counters, stored in struct LightAppStatsData as repeated field 1 and
 * read back in the same order. Parsing finds the matching struct in the extras chain and rebuilds
 * the list from it.
 */
package com.uc.lightapp.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class StatsData extends ProtoMessage {
    /**
     * The list is replaced on parse: it is cleared first, then filled with one StatsItem per
     * stored entry.
     */
    public ArrayList<StatsItem> items = new ArrayList();
    protected final int structId = registerId(1747522526);

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.items != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "lightAppStatsItems", (StatsItem) it.next());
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
        if (struct.tag > this.structId) {
            // When the given tag is higher, the extras chain is walked to the struct tagged with
            // structId. If the chain ends first, parsing fails before the list is cleared.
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
            // Entry i of field 1 is decoded into a new StatsItem.
            this.items.add((StatsItem) new StatsItem().serializeFrom(current, 1, i));
        }
        return true;
    }

    @Override
    protected final ProtoStruct createStruct() {
        return new ProtoStruct("LightAppStatsData", this.structId);
    }

    @Override
    protected final ProtoFactory createQuake(int id) {
        switch (getIdType(id)) {
            case 1:
                // Other type-1 ids fall through to null.
                if (id == this.structId) {
                    return new StatsData();
                }
            default:
                return null;
        }
    }
}
