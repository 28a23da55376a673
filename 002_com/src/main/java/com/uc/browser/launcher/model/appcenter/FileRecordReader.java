/*
 * Loads an encrypted record file once, in the constructor, and parses it lazily into AppItem
 * objects. The file is read whole and checked against a 13-byte header that holds a marker and the
 * stored total length. If that check fails, the ".bak" sibling is read instead. The header is then
 * stripped and the rest decrypted with ByteUtils into a UTF-8 string, which readRecords walks as
 * length-prefixed entries. Read and decode errors are swallowed, leaving the reader empty rather
 * than throwing.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.appstore.AppItem;
import com.uc.browser.launcher.model.ModelDebug;
import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class FileRecordReader implements RecordReader {
    private String content;
    private boolean usedBackup;

    public FileRecordReader(String filePath) {
        int expectedSize;
        byte[] fileData = null;

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(filePath);
        } catch (Exception e) {}

        int fileSize = 0;
        if (fin != null) {
            try {
                fileSize = fin.available();
            } catch (IOException e) {}
        }

        if (fin != null) {
            fileData = new byte[fileSize];
            try {
                fin.read(fileData);
            } catch (IOException e) {}
        }

        if (fin != null) {
            try {
                fin.close();
            } catch (Exception e) {}
        }

        // header: the "data_head" marker followed by a 4-byte total size
        expectedSize = 0;
        try {
            // "data_head" is 9 UTF-8 bytes, so the full header is 13 bytes.
            expectedSize = "data_head".getBytes("UTF-8").length + 4;
        } catch (UnsupportedEncodingException e) {
        }

        int storedSize = 0;
        if (fileData == null || fileData.length <= expectedSize) {
        } else {
            byte[] header = new byte[expectedSize - 4];
            byte[] sizeBytes = new byte[4];
            System.arraycopy(fileData, 0, header, 0, header.length);
            System.arraycopy(fileData, header.length, sizeBytes, 0, 4);

            String headerStr = null;
            try {
                headerStr = new String(header, "UTF-8");
            } catch (Throwable t) {
            }

            storedSize = Base64Codec.toInt(sizeBytes);
            // A matching marker sets usedBackup, which here only means that the first 13 bytes are
            // stripped before decryption.
            if ("data_head".equals(headerStr)) {
                usedBackup = true;
            }
        }

        // The main file is rejected when it has no room for a payload or when its length differs
        // from the stored total, for example a 100-byte file whose header holds 90. The backup is
        // then read with no size check of its own.
        if (fileSize <= expectedSize || fileSize != storedSize) {
            if (ModelDebug.isModelPath(filePath)) {
                ModelDebug.reportStat("sp_82");
            }

            String backupPath = filePath + ".bak";
            File backupFile = new File(backupPath);
            if (backupFile.exists()) {
                try {
                    fin = new FileInputStream(backupPath);
                } catch (Exception e) {
                }

                if (fin != null) {
                    fileSize = 0;
                    if (fin != null) {
                        try {
                            fileSize = fin.available();
                        } catch (IOException e) {}
                    }

                    if (fin != null) {
                        fileData = new byte[fileSize];
                        try {
                            fin.read(fileData);
                        } catch (IOException e) {}
                    }

                    if (fin != null) {
                        try {
                            fin.close();
                        } catch (Exception e) {
                        }
                    }

                    // Stat sp_81 records a non-empty backup and sp_80 an empty one; both are
                    // reported only for model paths.
                    if (fileSize > 0) {
                        if (ModelDebug.isModelPath(filePath)) {
                            ModelDebug.reportStat("sp_81");
                        }
                    } else {
                        if (ModelDebug.isModelPath(filePath)) {
                            ModelDebug.reportStat("sp_80");
                        }
                    }

                    // Backup contents are always treated as headed, so their first 13 bytes are
                    // dropped.
                    usedBackup = true;
                }
            }
        }

        // The payload is everything after the 13-byte header, clamped at zero length. When neither
        // the header nor a backup applied, the whole file is decrypted as it is.
        if (usedBackup && fileData != null) {
            byte[] payload = new byte[Math.max(0, fileData.length - expectedSize)];
            System.arraycopy(fileData, fileData.length - payload.length, payload, 0, payload.length);
            fileData = payload;
        }

        byte[] decoded = null;
        if (fileData != null && fileData.length > 0) {
            decoded = ByteUtils.decrypt(fileData, ByteUtils.KEY);
        }

        // content stays null when nothing was read or decryption gave nothing, and readRecords
        // then returns null.
        if (decoded == null || decoded.length <= 0) {
        } else {
            try {
                content = new String(decoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {}
        }
    }

    @Override
    public final ArrayList readRecords() {
        if (content == null) {
            return null;
        }

        ArrayList records = new ArrayList();
        // A bad length or a parse error ends the loop, and the records parsed before it are still
        // returned.
        try {
            String rest = content;
            int pos = 0;

            // entries are stored as "<length>:<data>" one after another
            while (-1 < pos) {
                // For "3:abc2:de" the first pass reads length 3 and parses 2..5. The next pass
                // reads 2 and parses 7..9. Then no ':' remains and the list is returned.
                int sepIndex = rest.indexOf(':', pos);
                if (pos < 0 || sepIndex <= 0 || sepIndex > rest.length()) {
                    return records;
                } else {
                    int lenStart = pos;
                    int lenEnd = sepIndex;

                    int dataLen = Integer.valueOf(rest.substring(lenStart, lenEnd));
                    AppItem item = new AppItem();
                    item.parse(rest, lenEnd + 1, (lenEnd + 1) + dataLen);
                    records.add(item);
                    pos = (lenEnd + 1) + dataLen;
                }
            }
        } catch (Exception e) {}
        return records;
    }
}
