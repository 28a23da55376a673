/*
 * Holds the list of OldVideoDownloadItem records as one proto message, with the list in repeated
 * field 1. The list is public, so callers fill or read it directly and leave serializeTo and
 * parseFrom to the ProtoMessage machinery. Writing adds each entry in list order. Reading clears
 * the list and rebuilds it entry by entry, so index i in the struct becomes index i in the list.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class OldVideoDownloadData extends ProtoMessage {
    protected final int structId = makeStructId(-1835521754);
    public ArrayList oldVideoDownloadItemList = new ArrayList();

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("OldVideoDownloadData", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        Iterator it;
        // A null list writes nothing, so the stored message then has no entries in field 1.
        if (this.oldVideoDownloadItemList != null) {
            it = this.oldVideoDownloadItemList.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "oldVideoDownloadItemList", (OldVideoDownloadItem) it.next());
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
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.oldVideoDownloadItemList.clear();
        // Each of the count entries is decoded into a fresh OldVideoDownloadItem through
        // serializeFrom, using field 1 and its index.
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            this.oldVideoDownloadItemList.add((OldVideoDownloadItem) new OldVideoDownloadItem().serializeFrom(struct, 1, i));
        }
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new OldVideoDownloadData();
                }
                break;
        }
        return null;
    }
}
