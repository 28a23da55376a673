package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

/**
 * The episodes of a video. Fields are tagged 1 up, in the order declared.
 */
public class EpisodeResponsePb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.EpisodeResponsePb".hashCode());
    public int videoId;
    public ProtoString url;
    public ProtoString title;
    public int sourceType;
    public int totalCount;
    public int updatedCount;
    public final ArrayList items = new ArrayList();

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new EpisodeResponsePb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("EpisodeResponsePb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        struct.putInt(1, "videoId", videoId);
        if (url != null)
            struct.putString(2, "url", url);
        if (title != null)
            struct.putString(3, "title", title);
        struct.putInt(4, "sourceType", sourceType);
        struct.putInt(5, "totalCount", totalCount);
        struct.putInt(6, "updatedCount", updatedCount);
        for (Object o : items)
            struct.addMessage(7, "items", (EpisodeItemPb) o);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        videoId = struct.getInt(1);
        url = struct.getString(2);
        title = struct.getString(3);
        sourceType = struct.getInt(4);
        totalCount = struct.getInt(5);
        updatedCount = struct.getInt(6);
        items.clear();
        for (int i = 0, n = struct.getCount(7); i < n; i++) {
            EpisodeItemPb item = (EpisodeItemPb) new EpisodeItemPb().serializeFrom(struct, 7, i);
            if (item != null)
                items.add(item);
        }
        return true;
    }

    public final String getUrl() {
        return url == null ? null : url.toString();
    }

    public final String getTitle() {
        return title == null ? null : title.toString();
    }
}
