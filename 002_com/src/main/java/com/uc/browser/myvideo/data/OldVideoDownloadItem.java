/*
 * Describes one stored download record in the older format: a title, a size and a file path, kept
 * as proto fields 1, 2 and 3. serializeTo always writes size but writes the two strings only when
 * they are set. parseFrom reads all three by the same numbers.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class OldVideoDownloadItem extends ProtoMessage {
    public ProtoString filePath;
    public long size;
    protected final int structId = makeStructId(-1835354993);
    public ProtoString title;

    /**
     * Returns the path as a Java String, or null when none was set or parsed.
     */
    public final String getFilePath() {
        return this.filePath == null ? null : this.filePath.toString();
    }

    protected final ProtoStruct createStruct() {
        return new ProtoStruct("OldVideoDownloadItem", this.structId);
    }

    protected final boolean serializeTo(ProtoStruct struct) {
        if (this.title != null) {
            struct.setString(1, "title", this.title);
        }
        // size is a primitive, so it is written even when it is zero.
        struct.setLong(2, "size", this.size);
        if (this.filePath != null) {
            struct.setString(3, "filePath", this.filePath);
        }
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
        // These numbers must match those in serializeTo, or stored records will load into the
        // wrong fields.
        this.title = struct.getString(1);
        this.size = struct.getLong(2);
        this.filePath = struct.getString(3);
        return true;
    }

    protected final ProtoFactory createQuake(int fieldCode) {
        switch (getIdType(fieldCode)) {
            case 1:
                if (fieldCode == this.structId) {
                    return new OldVideoDownloadItem();
                }
                break;
        }
        return null;
    }
}
