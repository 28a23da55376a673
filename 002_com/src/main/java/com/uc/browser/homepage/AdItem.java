package com.uc.browser.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

/**
 * One ad of the home page's slide: its id, the page it opens and its image.
 */
public final class AdItem extends ProtoMessage {
    private String id;
    private String adUrl;
    private byte[] imageData;
    private Bitmap image;

    public final String getId() {
        return id;
    }

    public final String getAdUrl() {
        return adUrl;
    }

    /**
     * Decoded on first use; null without image data.
     */
    public final Bitmap getImage() {
        if (image == null && imageData != null && imageData.length > 0) {
            image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        }
        return image;
    }

    @Override
    protected final ProtoFactory createQuake(int tag) {
        return new AdItem();
    }

    @Override
    protected final ProtoStruct createStruct() {
        ProtoStruct struct = new ProtoStruct("AdItem", 50);
        struct.addField(1, "id", 1, 12);
        struct.addField(2, "url", 1, 12);
        struct.addField(3, "image", 1, 13);
        return struct;
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        CardInfo.putText(struct, 1, "id", id);
        CardInfo.putText(struct, 2, "url", adUrl);
        if (imageData != null) {
            struct.setBytes(3, imageData);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        id = CardInfo.text(struct.getString(1));
        adUrl = CardInfo.text(struct.getString(2));
        imageData = struct.getBytes(3);
        image = null;
        return true;
    }
}
