/*
 * Groups VideoDownloadItem records with a dataUpdated flag into one proto message: the items go
 * into repeated field 1 in list order and the flag goes into field 2. parseFrom clears the list,
 * rebuilds it from every field-1 entry and then reads the flag, so after a successful parse both
 * reflect only the stored message.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoDownloadData extends ProtoMessage {
    /**
     * Stored under field 2 with the name isDataUpdate, and written on every serialize, false
     * included.
     */
    public boolean dataUpdated;
    protected final int structId = makeStructId(-1966510003);
    public ArrayList videoDownloadItemList = new ArrayList();

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("VideoDownloadData", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        Iterator it;
        if (this.videoDownloadItemList != null) {
            it = this.videoDownloadItemList.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "videoDownloadItemList", (VideoDownloadItem) it.next());
            }
        }
        struct.setBoolean(2, "isDataUpdate", this.dataUpdated);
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
                    // If the id chain has no match, the method returns false before the list is
                    // cleared, so the old items and flag remain.
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.videoDownloadItemList.clear();
        int count = struct.getCount(1);
        for (int i = 0; i < count; i++) {
            // Each entry is decoded into a new VideoDownloadItem by serializeFrom with field 1 and
            // index i, so the list keeps the stored order.
            this.videoDownloadItemList.add((VideoDownloadItem) new VideoDownloadItem().serializeFrom(struct, 1, i));
        }
        this.dataUpdated = struct.getBoolean(2);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoDownloadData();
                }
                break;
        }
        return null;
    }
}
