/*
 * Bundles VideoFavouriteItem entries with a dataUpdated flag and a lastUpdateTime into one proto
 * message: repeated field 1 holds the items, field 2 the flag and field 3 the time. serializeTo
 * writes the items in list order and then always writes both scalars. parseFrom clears and refills
 * the list before reading the scalars.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoFavouriteData extends ProtoMessage {
    /**
     * Public, and replaced in full by each successful parse.
     */
    public ArrayList items = new ArrayList();
    public boolean dataUpdated;
    /**
     * A long that is written every time under field 3, zero included.
     */
    public long lastUpdateTime;
    protected final int structId = makeStructId(-781795496);

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("VideoFavouriteData", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        Iterator it;
        if (this.items != null) {
            it = this.items.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "items", (VideoFavouriteItem) it.next());
            }
        }
        struct.setBoolean(2, "isDataUpdate", this.dataUpdated);
        struct.setLong(3, "lastUpdateTime", this.lastUpdateTime);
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
                if (struct == null) {
                    // If no struct in the extras chain carries this id, the method returns false
                    // and items, flag and time stay unchanged.
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.items.clear();
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            // Each entry becomes a new VideoFavouriteItem, decoded with field 1 and index i.
            this.items.add((VideoFavouriteItem) new VideoFavouriteItem().serializeFrom(struct, 1, i));
        }
        this.dataUpdated = struct.getBoolean(2);
        this.lastUpdateTime = struct.getLong(3);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoFavouriteData();
                }
                break;
        }
        return null;
    }
}
