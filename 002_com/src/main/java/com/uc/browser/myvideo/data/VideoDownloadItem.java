/*
 * Holds one video download entry: an id, a timestamp, a URL, a local path and a progress value,
 * stored as proto fields 1 to 5. serializeTo always writes the three numbers and writes the URL
 * and path only when they are set; parseFrom reads all five by the same numbers. Neither method
 * touches completed or paused, so those two keep only their in-memory values. VideoInfo2 stores
 * these items as its episode list.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class VideoDownloadItem extends ProtoMessage {
    public boolean completed;
    /**
     * Kept private; setPath and getPath convert between it and String, mapping null to null in
     * both directions.
     */
    private ProtoString path;
    public boolean paused;
    public long progress;
    protected final int structId = makeStructId(-1966343242);
    public long timestamp;
    public ProtoString url;
    public int id;

    public final String getUrl() {
        return this.url == null ? null : this.url.toString();
    }

    /**
     * A null argument clears the path, which is then left out of the next serialize.
     */
    public final void setPath(String str) {
        ProtoString value;
        if (str == null) {
            value = null;
        } else {
            value = ProtoString.fromString(str);
        }
        this.path = value;
    }

    public final String getPath() {
        return this.path == null ? null : this.path.toString();
    }

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        struct.setInt(1, "", this.id);
        struct.setLong(2, "", this.timestamp);
        if (this.url != null) {
            struct.setString(3, "", this.url);
        }
        if (this.path != null) {
            struct.setString(4, "", this.path);
        }
        struct.setLong(5, "", this.progress);
        return true;
    }

    protected final boolean parseFrom(ProtoStruct struct) {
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
        // These field numbers must agree with serializeTo.
        this.id = struct.getInt(1);
        this.timestamp = struct.getLong(2);
        this.url = struct.getString(3);
        this.path = struct.getString(4);
        this.progress = struct.getLong(5);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoDownloadItem();
                }
                break;
        }
        return null;
    }
}
