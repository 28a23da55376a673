/*
 * Pairs a video id with an icon URI as one proto message, used as an element of IconUriData.
 * videoId is always written as field 1, uri is written as field 2 only when it is set, and
 * parseFrom reads both back by the same numbers.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class IconUriItem extends ProtoMessage {
    ProtoString uri;
    int videoId;
    protected final int structId = makeStructId(854579142);

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("IconUriItem", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        struct.setInt(1, "videoId", this.videoId);
        if (this.uri != null) {
            struct.setString(2, "uri", this.uri);
        }
        return true;
    }

    protected final boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        // Walk the chain to the struct that carries this message's id.
        if (struct.typeId > this.structId) {
            // The search runs only when the head's typeId is larger than this message's id; a head
            // with an equal or smaller id is read directly.
            do {
                struct = struct.extras;
                if (struct == null) {
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.videoId = struct.getInt(1);
        // VideoIconCache turns a null uri into a null String before passing it to put.
        this.uri = struct.getString(2);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new IconUriItem();
                }
                break;
        }
        return null;
    }
}
