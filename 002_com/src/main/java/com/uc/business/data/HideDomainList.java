package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * The hide-domain list resource.
 */
public class HideDomainList extends ProtoMessage {
    protected final int structId = resolveTypeId(1404003726);
    public ArrayList items = new ArrayList();
    public ArrayList extraIds = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new HideDomainList() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("HideDomainList", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : items) {
            struct.addMessage(1, "items", (HideDomainItem) o);
        }
        for (Object o : extraIds) {
            struct.addMessage(2, "extraIds", (ReferItem) o);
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
            HideDomainItem child = (HideDomainItem) new HideDomainItem().serializeFrom(struct, 1, i);
            if (child != null) {
                items.add(child);
            }
        }
        extraIds.clear();
        for (int i = 0, n = struct.getCount(2); i < n; i++) {
            ReferItem child = (ReferItem) new ReferItem().serializeFrom(struct, 2, i);
            if (child != null) {
                extraIds.add(child);
            }
        }
        return true;
    }
}
