/*
 * Holds the VideoIconCacheItem list that VideoIconCache searches and updates, as one proto message
 * with the items in repeated field 1. serializeTo adds each item in list order. parseFrom clears
 * the list and decodes every field-1 entry into a new item, so the order is kept.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoIconCacheData extends ProtoMessage {
    protected final int structId = makeStructId(1232470761);
    /**
     * Public, and changed directly by VideoIconCache.put; a parse replaces its full content.
     */
    public ArrayList items = new ArrayList();

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        // A null list writes no field-1 entries.
        if (this.items != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "", (VideoIconCacheItem) it.next());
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
                if (struct == null) {
                    // If no id in the extras chain matches, the method returns false and items
                    // stays as it was.
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.items.clear();
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            this.items.add((VideoIconCacheItem) new VideoIconCacheItem().serializeFrom(struct, 1, i));
        }
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoIconCacheData();
                }
                break;
        }
        return null;
    }
}
