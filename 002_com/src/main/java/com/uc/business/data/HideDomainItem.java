package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * A domain entry of the hide-domain list: its switches and referrers.
 */
public class HideDomainItem extends ProtoMessage {
    protected final int structId = resolveTypeId(1883169283);
    public ProtoString key;
    public ProtoString value;
    public ProtoString switch1;
    public ProtoString extra;
    public ProtoString switch3;
    public ArrayList refers = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new HideDomainItem() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("HideDomainItem", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (key != null) {
            struct.setString(1, "key", key);
        }
        if (value != null) {
            struct.setString(2, "value", value);
        }
        if (switch1 != null) {
            struct.setString(3, "switch1", switch1);
        }
        if (extra != null) {
            struct.setString(4, "extra", extra);
        }
        if (switch3 != null) {
            struct.setString(5, "switch3", switch3);
        }
        for (Object o : refers) {
            struct.addMessage(6, "refers", (ReferItem) o);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        key = struct.getString(1);
        value = struct.getString(2);
        switch1 = struct.getString(3);
        extra = struct.getString(4);
        switch3 = struct.getString(5);
        refers.clear();
        for (int i = 0, n = struct.getCount(6); i < n; i++) {
            ReferItem child = (ReferItem) new ReferItem().serializeFrom(struct, 6, i);
            if (child != null) {
                refers.add(child);
            }
        }
        return true;
    }
}
