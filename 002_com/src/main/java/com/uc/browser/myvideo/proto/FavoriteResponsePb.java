package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * The followed video as the server describes it. Fields are tagged 1 up, in the order declared.
 */
public class FavoriteResponsePb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.FavoriteResponsePb".hashCode());
    public ProtoString name;
    public ProtoString coverUrl;
    public ProtoString description;
    public ProtoString actors;
    public ProtoString title;
    public long favouriteTime;
    public ProtoString url;
    public int episodeCount;
    public int currentEpisode;
    public int status;
    public long updateTime;
    public ProtoString area;
    public int score;
    public ProtoString extra;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new FavoriteResponsePb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("FavoriteResponsePb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (name != null)
            struct.putString(1, "name", name);
        if (coverUrl != null)
            struct.putString(2, "coverUrl", coverUrl);
        if (description != null)
            struct.putString(3, "description", description);
        if (actors != null)
            struct.putString(4, "actors", actors);
        if (title != null)
            struct.putString(5, "title", title);
        struct.putLong(6, "favouriteTime", favouriteTime);
        if (url != null)
            struct.putString(7, "url", url);
        struct.putInt(8, "episodeCount", episodeCount);
        struct.putInt(9, "currentEpisode", currentEpisode);
        struct.putInt(10, "status", status);
        struct.putLong(11, "updateTime", updateTime);
        if (area != null)
            struct.putString(12, "area", area);
        struct.putInt(13, "score", score);
        if (extra != null)
            struct.putString(14, "extra", extra);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        name = struct.getString(1);
        coverUrl = struct.getString(2);
        description = struct.getString(3);
        actors = struct.getString(4);
        title = struct.getString(5);
        favouriteTime = struct.getLong(6);
        url = struct.getString(7);
        episodeCount = struct.getInt(8);
        currentEpisode = struct.getInt(9);
        status = struct.getInt(10);
        updateTime = struct.getLong(11);
        area = struct.getString(12);
        score = struct.getInt(13);
        extra = struct.getString(14);
        return true;
    }

    public final String getUrl() {
        return url == null ? null : url.toString();
    }

    public final String getTitle() {
        return title == null ? null : title.toString();
    }
}
