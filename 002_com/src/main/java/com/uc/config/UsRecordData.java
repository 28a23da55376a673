package com.uc.config;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * What UsRecordStore keeps: the us servers and the groups of received resources.
 */
public class UsRecordData extends ProtoMessage {
    protected final int structId = resolveTypeId(577789999);
    public ArrayList items = new ArrayList();
    public ArrayList groups = new ArrayList();
    /** The server list under the name the startup code reads it by. */
    public final ArrayList configItems = items;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsRecordData() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsRecordData", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : items) {
            struct.addMessage(1, "items", (UsServer) o);
        }
        for (Object o : groups) {
            struct.addMessage(2, "groups", (com.uc.business.config.UsDataGroup) o);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        items.clear();
        for (int i = 0, n = struct.getCount(1); i < n; i++) {
            UsServer child = (UsServer) new UsServer().serializeFrom(struct, 1, i);
            if (child != null) {
                items.add(child);
            }
        }
        groups.clear();
        for (int i = 0, n = struct.getCount(2); i < n; i++) {
            com.uc.business.config.UsDataGroup child = (com.uc.business.config.UsDataGroup) new com.uc.business.config.UsDataGroup().serializeFrom(struct, 2, i);
            if (child != null) {
                groups.add(child);
            }
        }
        return true;
    }
}
