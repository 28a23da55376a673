package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * A list of keys sent as a us resource.
 */
public class PreloadKeyList extends ProtoMessage {
    protected final int structId = resolveTypeId(1221456446);
    public ArrayList items = new ArrayList();
    /** The same list under the name the us data code reads it by. */
    public final ArrayList keyItems = items;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new PreloadKeyList() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("PreloadKeyList", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : items) {
            struct.addMessage(1, "items", (PreloadKeyItem) o);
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
            PreloadKeyItem child = (PreloadKeyItem) new PreloadKeyItem().serializeFrom(struct, 1, i);
            if (child != null) {
                items.add(child);
            }
        }
        return true;
    }
}
