package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * Sites that need their own user agent, sent as a us resource.
 */
public class InterSpecialUAList extends ProtoMessage {
    protected final int structId = resolveTypeId(1468846897);
    public ArrayList items = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new InterSpecialUAList() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("InterSpecialUAList", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : items) {
            struct.addMessage(1, "items", (InterSpecialUAItem) o);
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
            InterSpecialUAItem child = (InterSpecialUAItem) new InterSpecialUAItem().serializeFrom(struct, 1, i);
            if (child != null) {
                items.add(child);
            }
        }
        return true;
    }
}
