package com.uc.business.config;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * A group of received us resources: one entry (code, checksum, time) each.
 */
public class UsDataGroup extends ProtoMessage {
    protected final int structId = resolveTypeId(338263099);
    public ArrayList entries = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsDataGroup() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsDataGroup", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : entries) {
            struct.addMessage(1, "entries", (com.uc.config.UsItemKey) o);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        entries.clear();
        for (int i = 0, n = struct.getCount(1); i < n; i++) {
            com.uc.config.UsItemKey child = (com.uc.config.UsItemKey) new com.uc.config.UsItemKey().serializeFrom(struct, 1, i);
            if (child != null) {
                entries.add(child);
            }
        }
        return true;
    }
}
