package com.uc.browser.mediaplayer.sniffer;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * The sniff server's answer: the videos found (SnifferItemPb), the address of the page that lists
 * them (baseUrl followed by query) and a message to show. Fields are tagged 1 up, in the order
 * declared.
 */
public class SnifferResponse extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.mediaplayer.sniffer.SnifferResponse".hashCode());
    public final ArrayList items = new ArrayList();
    public ProtoString baseUrl;
    public ProtoString query;
    public ProtoString message;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SnifferResponse() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SnifferResponse", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        for (Object o : items)
            struct.addMessage(1, "items", (SnifferItemPb) o);
        if (baseUrl != null)
            struct.putString(2, "baseUrl", baseUrl);
        if (query != null)
            struct.putString(3, "query", query);
        if (message != null)
            struct.putString(4, "message", message);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        items.clear();
        for (int i = 0, n = struct.getCount(1); i < n; i++) {
            SnifferItemPb item = (SnifferItemPb) new SnifferItemPb().serializeFrom(struct, 1, i);
            if (item != null)
                items.add(item);
        }
        baseUrl = struct.getString(2);
        query = struct.getString(3);
        message = struct.getString(4);
        return true;
    }

    public final String getBaseUrl() {
        return baseUrl == null ? "" : baseUrl.toString();
    }
}
