package com.uc.config;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * A us server: its address, mode (0 main, 1 sub), refresh interval, state and the resources it is asked for.
 */
public class UsServer extends ProtoMessage {
    protected final int structId = resolveTypeId(1568624455);
    public ProtoString url;
    public int mode;
    public int interval;
    public int status;
    public long lastUpdate;
    public ArrayList items = new ArrayList();
    public final String getUrl() {
        return url == null ? null : url.toString();
    }

    public final void setUrl(String url) {
        this.url = url == null ? null : ProtoString.fromString(url);
    }

    /** The key record for the resource, or null when the server isn't asked for it. */
    public final UsItemKey findItem(String key) {
        for (Object o : items) {
            UsItemKey k = (UsItemKey) o;
            if (k != null && key != null && key.equals(k.getKey())) {
                return k;
            }
        }
        return null;
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsServer() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsServer", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (url != null) {
            struct.setString(1, "url", url);
        }
        struct.setInt(2, "mode", mode);
        struct.setInt(3, "interval", interval);
        struct.setInt(4, "status", status);
        struct.setLong(5, "lastUpdate", lastUpdate);
        for (Object o : items) {
            struct.addMessage(6, "items", (UsItemKey) o);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        url = struct.getString(1);
        mode = struct.getInt(2);
        interval = struct.getInt(3);
        status = struct.getInt(4);
        lastUpdate = struct.getLong(5);
        items.clear();
        for (int i = 0, n = struct.getCount(6); i < n; i++) {
            UsItemKey child = (UsItemKey) new UsItemKey().serializeFrom(struct, 6, i);
            if (child != null) {
                items.add(child);
            }
        }
        return true;
    }
}
