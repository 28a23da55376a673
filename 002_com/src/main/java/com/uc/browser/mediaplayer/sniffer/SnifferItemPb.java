package com.uc.browser.mediaplayer.sniffer;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One video the sniff server found on a page. Fields are tagged 1 up, in the order declared.
 */
public class SnifferItemPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.mediaplayer.sniffer.SnifferItemPb".hashCode());
    public ProtoString title;
    public ProtoString description;
    public ProtoString imageUrl;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SnifferItemPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SnifferItemPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (title != null)
            struct.putString(1, "title", title);
        if (description != null)
            struct.putString(2, "description", description);
        if (imageUrl != null)
            struct.putString(3, "imageUrl", imageUrl);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        title = struct.getString(1);
        description = struct.getString(2);
        imageUrl = struct.getString(3);
        return true;
    }
}
