package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * The UA domain list resource.
 */
public class UaDomainList extends ProtoMessage {
    protected final int structId = resolveTypeId(1634747800);
    public ArrayList items = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UaDomainList() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UaDomainList", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : items) {
            struct.addMessage(1, "items", (UaDomainItem) o);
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
            UaDomainItem child = (UaDomainItem) new UaDomainItem().serializeFrom(struct, 1, i);
            if (child != null) {
                items.add(child);
            }
        }
        return true;
    }
}
