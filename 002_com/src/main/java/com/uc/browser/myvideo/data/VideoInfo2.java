/*
 * Describes one video and its episodes as a proto message: identifiers, URLs, counters, flags and
 * a list of VideoDownloadItem episodes, each under a fixed field number from 1 to 17. serializeTo
 * always writes every int, long, boolean and byte field it covers, writes the URL and description
 * strings only when they are set, and writes the episodes as repeated field 13. parseFrom reads
 * the same numbers back. Fields outside these seventeen, such as createTime, extraList, rank,
 * region, updateTime, year, hidden and playTime, are neither written nor read here, so they hold
 * only in-memory values.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoInfo2 extends ProtoMessage {
    public long createTime;
    public int currentEpisode;
    public ProtoString description;
    public ProtoString detailUrl;
    /**
     * Holds VideoDownloadItem objects; a parse clears it and rebuilds it from field 13.
     */
    public ArrayList episodeList = new ArrayList();
    public int episodeCount;
    public ArrayList extraList = new ArrayList();
    public boolean favourite;
    public boolean finished;
    public byte flagA;
    public byte flagB;
    public ProtoString coverUrl;
    public int rank;
    public int region;
    public ProtoString posterUrl;
    public ProtoString pageUrl;
    public int score;
    public int sourceType;
    protected final int structId = makeStructId(800193391);
    public int totalEpisodes;
    public long updateTime;
    public int updateIndex;
    public int year;
    public long id;
    /**
     * Starts false, and parseFrom never sets it.
     */
    public boolean hidden = false;
    public long playTime;

    /**
     * Like the other three URL getters, converts the stored ProtoString to a String and gives null
     * when the field is unset.
     */
    public final String getCoverUrl() {
        return this.coverUrl == null ? null : this.coverUrl.toString();
    }

    public final String getPosterUrl() {
        return this.posterUrl == null ? null : this.posterUrl.toString();
    }

    public final String getPageUrl() {
        return this.pageUrl == null ? null : this.pageUrl.toString();
    }

    public final String getDetailUrl() {
        return this.detailUrl == null ? null : this.detailUrl.toString();
    }

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        struct.setLong(1, "", this.id);
        struct.setInt(2, "", this.sourceType);
        struct.setInt(3, "", this.episodeCount);
        struct.setInt(4, "", this.currentEpisode);
        // Strings are skipped while they are null; reading them back uses the same numbers, 5, 6,
        // 9, 10 and 14.
        if (this.coverUrl != null) {
            struct.setString(5, "", this.coverUrl);
        }
        if (this.posterUrl != null) {
            struct.setString(6, "", this.posterUrl);
        }
        struct.setInt(7, "", this.score);
        struct.setBoolean(8, "", this.finished);
        if (this.pageUrl != null) {
            struct.setString(9, "", this.pageUrl);
        }
        if (this.detailUrl != null) {
            struct.setString(10, "", this.detailUrl);
        }
        struct.setInt(11, "", this.updateIndex);
        struct.setInt(12, "", this.totalEpisodes);
        // Episodes are added in list order, so index i of field 13 maps back to index i of
        // episodeList.
        if (this.episodeList != null) {
            Iterator it = this.episodeList.iterator();
            while (it.hasNext()) {
                struct.addMessage(13, "", (VideoDownloadItem) it.next());
            }
        }
        if (this.description != null) {
            struct.setString(14, "", this.description);
        }
        struct.setBoolean(15, "", this.favourite);
        struct.setByte(16, "", this.flagA);
        struct.setByte(17, "", this.flagB);
        return true;
    }

    protected final boolean parseFrom(ProtoStruct struct) {
        // result never changes, so a parse that reaches the end always returns true.
        boolean result = true;
        if (struct == null) {
            return true;
        }
        // Walk the chain to the struct that carries this message's id.
        if (struct.typeId > this.structId) {
            do {
                struct = struct.extras;
                if (struct == null) {
                    return false;
                }
            } while (struct.typeId != this.structId);
        }
        this.id = struct.getLong(1);
        this.sourceType = struct.getInt(2);
        this.episodeCount = struct.getInt(3);
        this.currentEpisode = struct.getInt(4);
        this.coverUrl = struct.getString(5);
        this.posterUrl = struct.getString(6);
        this.score = struct.getInt(7);
        this.finished = struct.getBoolean(8);
        this.pageUrl = struct.getString(9);
        this.detailUrl = struct.getString(10);
        this.updateIndex = struct.getInt(11);
        this.totalEpisodes = struct.getInt(12);
        // Clearing before the loop keeps old episodes from mixing with the parsed ones.
        this.episodeList.clear();
        int count = struct.getCount(13);
        for (int i = 0; i < count; i++) {
            this.episodeList.add((VideoDownloadItem) new VideoDownloadItem().serializeFrom(struct, 13, i));
        }
        this.description = struct.getString(14);
        this.favourite = struct.getBoolean(15);
        this.flagA = struct.getByte(16);
        this.flagB = struct.getByte(17);
        return result;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoInfo2();
                }
                break;
        }
        return null;
    }
}
