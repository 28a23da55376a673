/*
 * One cache record: a video id, an icon URI, a title and a type ordinal, stored as proto fields 1
 * to 4. The setters turn Strings into ProtoString values, or into null for a null argument.
 * serializeTo leaves out the URI and title while they are null and always writes videoId and type.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class VideoIconCacheItem extends ProtoMessage {
    ProtoString title;
    /**
     * Holds a VideoType ordinal as an int; VideoIconCache.put stores any value on a new item but
     * only 1 to 5 when it updates an existing one.
     */
    int type;
    ProtoString uri;
    public int videoId;
    protected final int structId = makeStructId(1232637522);

    /**
     * Passing null clears the URI, so the next serialize omits field 2.
     */
    public final void setUri(String str) {
        ProtoString value;
        if (str == null) {
            value = null;
        } else {
            value = ProtoString.fromString(str);
        }
        this.uri = value;
    }

    /**
     * Follows the same null rule as setUri, for field 3.
     */
    public final void setTitle(String str) {
        ProtoString value;
        if (str == null) {
            value = null;
        } else {
            value = ProtoString.fromString(str);
        }
        this.title = value;
    }

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        struct.setInt(1, "", this.videoId);
        if (this.uri != null) {
            struct.setString(2, "", this.uri);
        }
        if (this.title != null) {
            struct.setString(3, "", this.title);
        }
        struct.setInt(4, "", this.type);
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
        // These numbers must stay aligned with serializeTo.
        this.videoId = struct.getInt(1);
        this.uri = struct.getString(2);
        this.title = struct.getString(3);
        this.type = struct.getInt(4);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new VideoIconCacheItem();
                }
                break;
        }
        return null;
    }
}
