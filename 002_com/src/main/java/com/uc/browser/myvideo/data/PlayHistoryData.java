/*
 * Keeps the list of per-video play-history entries, each a PlayHistoryItem, as one proto message
 * whose struct is created under the name EpisodesPlayHistoryData. Entries are written as repeated
 * field 1 in list order. They are read back by clearing the list and decoding every field-1 entry
 * into a new item.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlayHistoryData extends ProtoMessage {
    protected final int structId = makeStructId(148133234);
    /**
     * Public, so callers add or read history entries directly; a parse replaces its whole content.
     */
    public ArrayList historyItems = new ArrayList();

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("EpisodesPlayHistoryData", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.historyItems != null) {
            Iterator it = this.historyItems.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "hitstoryItems", (PlayHistoryItem) it.next());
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
                // If this message's id is not found anywhere along extras, the method returns
                // false and historyItems is left unchanged.
                if (struct == null) {
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.historyItems.clear();
        // A count of zero leaves the list empty after the clear.
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            this.historyItems.add((PlayHistoryItem) new PlayHistoryItem().serializeFrom(struct, 1, i));
        }
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new PlayHistoryData();
                }
                break;
        }
        return null;
    }
}
