/*
 * Records, for one video id, the index of an episode, as a proto message with videoId in field 1
 * and episodeIndex in field 2. Both are ints, so serializeTo always writes both, zero included,
 * and parseFrom reads them back by the same numbers.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

public final class PlayHistoryItem extends ProtoMessage {
    public int episodeIndex;
    public int videoId;
    protected final int structId = makeStructId(148299995);

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("EpisodesPlayHistoryItem", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        struct.setInt(1, "videoId", this.videoId);
        struct.setInt(2, "episodeIndex", this.episodeIndex);
        return true;
    }

    protected final boolean parseFrom(ProtoStruct struct) {
        // A null struct counts as success and leaves both fields as they were.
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
        // The field numbers, not the order of these reads, tie each value to its source.
        this.videoId = struct.getInt(1);
        this.episodeIndex = struct.getInt(2);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new PlayHistoryItem();
                }
                break;
        }
        return null;
    }
}
