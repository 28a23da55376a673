package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;
import com.uc.common.model.SourceList;
import com.uc.common.model.SourceTags;

/**
 * Asks for the play addresses of a page in a quality. Fields are tagged 1 up, in the order declared.
 */
public class SourceRequestPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.SourceRequestPb".hashCode());
    public ProtoString url;
    public ProtoString quality;
    public SourceList sources;
    public SourceTags tags;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new SourceRequestPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("SourceRequestPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (url != null)
            struct.putString(1, "url", url);
        if (quality != null)
            struct.putString(2, "quality", quality);
        if (sources != null)
            struct.setMessage(3, "sources", sources);
        if (tags != null)
            struct.setMessage(4, "tags", tags);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        url = struct.getString(1);
        quality = struct.getString(2);
        sources = (SourceList) new SourceList().serializeFrom(struct, 3);
        tags = (SourceTags) new SourceTags().serializeFrom(struct, 4);
        return true;
    }
}
