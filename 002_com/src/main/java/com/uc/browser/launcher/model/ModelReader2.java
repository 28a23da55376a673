/*
 * Loads an encoded model file into text and splits it into launcher items. The constructor reads
 * the whole file and checks its header: the magic "data_head", then a 4-byte length that must
 * equal the file size. A short or mismatched file is replaced by the ".bak" copy. The header is
 * then stripped, the rest is decoded with ByteUtils.decode, and the bytes are kept as UTF-8 text.
 * Every I/O error is swallowed, leaving content null, and parseItems then returns null.
 */
package com.uc.browser.launcher.model;

import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class ModelReader2 implements ModelReader {
    private String content;
    /**
     * Set when the primary file begins with the magic or when the backup is loaded; it decides
     * whether the header is stripped.
     */
    private boolean usedBackup;

    public ModelReader2(String path) {
        FileInputStream fis = null;
        // A missing file leaves fis and data null, and the length check below then sends the read
        // to the backup.
        try { fis = new FileInputStream(path); } catch (Exception e) {}

        int available = 0;
        byte[] data = null;
        if (fis != null) {
            // available() is taken as the file size and the buffer is sized from it.
            try { available = fis.available(); } catch (IOException e) {}
        }
        if (fis != null) {
            data = new byte[available];
            try { fis.read(data); } catch (IOException e) {}
        }
        if (fis != null) {
            try { fis.close(); } catch (Exception e) {}
        }

        int headerSize = 0;
        // The header is the magic's UTF-8 bytes plus 4 length bytes, so 9 + 4 = 13.
        try { headerSize = "data_head".getBytes("UTF-8").length + 4; } catch (UnsupportedEncodingException e) {}

        int expectedLength = 0;
        if (data != null && data.length > headerSize) {
            byte[] magic = new byte[headerSize - 4];
            byte[] lengthBytes = new byte[4];
            System.arraycopy(data, 0, magic, 0, magic.length);
            System.arraycopy(data, magic.length, lengthBytes, 0, 4);
            String head = null;
            try { head = new String(magic, "UTF-8"); } catch (Throwable t) {}
            // The stored length counts the whole file, header included, as ModelWriter2 writes it.
            expectedLength = Base64Codec.bytesToInt(lengthBytes);
            if ("data_head".equals(head)) usedBackup = true;
        }

        // Truncated or inconsistent file: fall back to the backup copy.
        if (available <= headerSize || available != expectedLength) {
            // Stats are reported only for paths ending in "model" or "model.bak".
            if (ModelDebug.isModelPath(path)) {
                ModelDebug.reportStat("sp_82");
            }
            String bakPath = path + ".bak";
            if (new File(bakPath).exists()) {
                try { fis = new FileInputStream(bakPath); } catch (Exception e) {}
                if (fis != null) {
                    int bakAvailable = 0;
                    if (fis != null) {
                        try { bakAvailable = fis.available(); } catch (IOException e) {}
                    }
                    byte[] bakData = null;
                    if (fis != null) {
                        bakData = new byte[bakAvailable];
                        try { fis.read(bakData); } catch (IOException e) {}
                    }
                    if (fis != null) {
                        try { fis.close(); } catch (Exception e) {}
                    }
                    // The stat sent shows whether the backup held any bytes.
                    if (bakAvailable > 0) {
                        if (ModelDebug.isModelPath(path)) {
                            ModelDebug.reportStat("sp_81");
                        }
                    } else {
                        if (ModelDebug.isModelPath(path)) {
                            ModelDebug.reportStat("sp_80");
                        }
                    }
                    // The backup is taken to carry the header too, so it is stripped without
                    // checking its magic.
                    usedBackup = true;
                    data = bakData;
                }
            }
        }

        // Drops the 13 header bytes, so a 113-byte file leaves a 100-byte payload.
        if (usedBackup && data != null && data.length >= headerSize) {
            byte[] trimmed = new byte[data.length - headerSize];
            System.arraycopy(data, headerSize, trimmed, 0, trimmed.length);
            data = trimmed;
        }

        byte[] decrypted = null;
        if (data != null && data.length > 0) {
            // Only a non-empty payload is decoded; an empty one leaves content null.
            decrypted = ByteUtils.decode(data, ByteUtils.key);
        }

        if (decrypted != null && decrypted.length > 0) {
            try { content = new String(decrypted, "UTF-8"); } catch (UnsupportedEncodingException e) {}
        }
    }

    @Override
    public final ArrayList parseItems() {
        // Returns null when nothing could be read or decoded, as distinct from an empty list; a
        // record that cannot be parsed throws, so that a damaged file is not taken as its first records.
        if (content == null) return null;
        ArrayList items = new ArrayList();
        try {
            String str = content;
            int start = 0;
            // Records are stored as "<length>:<record>".
            while (true) {
                // 58 is the ':' that ends each record's length prefix.
                int delimiter = str.indexOf(58, start);
                // Parsing ends when no colon follows start; a colon at offset 0 also ends it.
                if (start < 0 || delimiter <= 0 || delimiter > str.length()) break;
                // A length prefix that is not a number throws, and the catch below turns it into
                // IllegalStateException.
                int itemLen = Integer.valueOf(str.substring(start, delimiter));
                LauncherItem item = new LauncherItem();
                item.parseFrom(str, delimiter + 1, delimiter + 1 + itemLen);
                items.add(item);
                // The next record starts right after this one's text; "5:abcde7:..." gives a
                // length of 5 read from offset 2, and the next start is 7.
                start = delimiter + 1 + itemLen;
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable model record", e);
        }
        return items;
    }
}
