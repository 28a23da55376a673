/*
 * Wraps the list of VideoInfo2 records as one proto message in repeated field 1. serializeTo adds
 * each record in list order. parseFrom clears the list and decodes each field-1 entry into a new
 * VideoInfo2, which in turn rebuilds its own episode list.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoInfoData extends ProtoMessage {
    protected final int structId = makeStructId(800026630);
    /**
     * Public, and replaced in full by each successful parse.
     */
    public ArrayList videoInfoList = new ArrayList();

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.videoInfoList != null) {
            Iterator it = this.videoInfoList.iterator();
            while (it.hasNext()) {
                struct.addMessage(1, "", (VideoInfo2) it.next());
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
                    // If the id chain has no match, the method returns false before the list is
                    // touched.
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.videoInfoList.clear();
        int count = struct.getCount(1);
        // A count of zero leaves videoInfoList empty.
        for (int i = 0; i < count; i++) {
            this.videoInfoList.add((VideoInfo2) new VideoInfo2().serializeFrom(struct, 1, i));
        }
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoInfoData();
                }
                break;
        }
        return null;
    }
}
