package com.uc.common.model;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * The tags of the video sources the client asks the source server about. Each name is repeated field 1.
 */
public class SourceTags extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.common.model.SourceTags".hashCode());
    /** The names, as ProtoString. */
    public final ArrayList items = new ArrayList();

    public final void add(String name) {
        if (name != null && name.length() > 0) {
            this.items.add(ProtoString.fromString(name));
        }
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceTags() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceTags", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : this.items) {
            struct.putValue(1, "", 3, 12, o);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        this.items.clear();
        for (int i = 0, n = struct.getCount(1); i < n; i++) {
            ProtoString name = struct.getString(1, i);
            if (name != null) {
                this.items.add(name);
            }
        }
        return true;
    }
}
