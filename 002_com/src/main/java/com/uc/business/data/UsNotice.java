package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A notice for the user carried by a us server packet.
 */
public class UsNotice extends ProtoMessage {
    protected final int structId = resolveTypeId(1985169536);
    public ProtoString id;
    public ProtoString message;
    public ProtoString url;
    public final String getId() {
        return id == null ? null : id.toString();
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsNotice() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsNotice", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (id != null) {
            struct.setString(1, "id", id);
        }
        if (message != null) {
            struct.setString(2, "message", message);
        }
        if (url != null) {
            struct.setString(3, "url", url);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        id = struct.getString(1);
        message = struct.getString(2);
        url = struct.getString(3);
        return true;
    }
}
