/*
 * Serialises launcher items into length-prefixed text records and writes them to disk in encoded
 * form. appendItem adds one record to an in-memory buffer. flush encodes the whole buffer with
 * ByteUtils.encode and writes the magic, the total file length and the payload to a ".tmp" file,
 * which then replaces the target. The buffer is never cleared, so each flush writes every record
 * appended so far. In sync mode the ".bak" file is the target and the data is forced to storage
 * before the rename.
 */
package com.uc.browser.launcher.model;

import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class ModelWriter2 implements ModelWriter {
    private String filePath;
    private StringBuilder buffer;
    /**
     * Chooses the ".bak" target and the fsync in flush.
     */
    private boolean syncOnWrite;

    public ModelWriter2(String path, boolean syncOnWrite) {
        this.filePath = path;
        this.buffer = new StringBuilder();
        this.syncOnWrite = syncOnWrite;
    }

    @Override
    public final void appendItem(LauncherItem item) {
        if (buffer == null || item == null) return;
        try {
            if (buffer == null) return;
            // The item is marked clean as soon as it is buffered, before it reaches disk.
            item.dirty = false;
            StringBuilder sb = new StringBuilder();
            // The field order here must match what LauncherItem.parseFrom reads in ModelReader2.
            LauncherItem.appendField(item.id, sb);
            LauncherItem.appendField(item.name, sb);
            LauncherItem.appendField(item.className, sb);
            LauncherItem.appendField(item.isFolder ? 1 : 0, sb);
            LauncherItem.appendField(item.isShortcut ? 1 : 0, sb);
            LauncherItem.appendField(item.page, sb);
            LauncherItem.appendField(item.row, sb);
            LauncherItem.appendField(item.column, sb);
            LauncherItem.appendField(item.spanX, sb);
            LauncherItem.appendField(item.spanY, sb);
            LauncherItem.appendField(item.iconPath, sb);
            LauncherItem.appendField(item.type, sb);
            LauncherItem.appendField(item.uri, sb);
            LauncherItem.appendField(item.pageId, sb);
            LauncherItem.appendField(item.extraId, sb);
            LauncherItem.appendField(item.sortPage, sb);
            LauncherItem.appendField(item.sortKey, sb);
            LauncherItem.appendField(item.badgeCount, sb);
            LauncherItem.appendField(item.flags, sb);
            LauncherItem.appendField(item.summary, sb);
            LauncherItem.appendField(item.label, sb);
            LauncherItem.appendField(item.createdAt, sb);
            LauncherItem.appendField(item.updatedAt, sb);
            LauncherItem.appendField(item.visible ? 1 : 0, sb);
            // The '$' terminator counts toward the record's length.
            sb.append('$');
            // Prefixes the record with its length and a colon, so a 42-character record is
            // buffered as "42:" and then the record, which is the form ModelReader2.parseItems
            // splits.
            buffer.append(Integer.toString(sb.length()) + ":").append(sb);
        } catch (Exception e) {}
    }

    @Override
    public final void flush() {
        if (buffer == null) return;
        byte[] encoded = null;
        try { encoded = ByteUtils.encode(buffer.toString().getBytes("UTF-8"), ByteUtils.key); } catch (UnsupportedEncodingException e) {}

        byte[] magic = null;
        try { magic = "data_head".getBytes("UTF-8"); } catch (UnsupportedEncodingException e) {}
        // A failed or empty encoding writes nothing and leaves the file on disk untouched.
        if (encoded == null || encoded.length == 0 || magic == null) return;

        // File layout: magic, total file length, encoded payload.
        byte[] header = Base64Codec.intToBytes(encoded.length + magic.length + 4);
        String filePath = syncOnWrite ? this.filePath + ".bak" : this.filePath;
        String tmpPath = filePath + ".tmp";
        File tmpFile = new File(tmpPath);
        // The temp file sits beside the target, so the final rename stays in one directory.
        try { tmpFile.createNewFile(); } catch (IOException e) {}
        if (!tmpFile.exists()) return;

        boolean success = true;
        FileOutputStream fos = null;
        try { fos = new FileOutputStream(tmpPath); } catch (IOException e) { success = false; }
        if (fos == null) return;

        try { fos.write(magic); } catch (IOException e) { success = false; }
        try { fos.write(header); } catch (IOException e) { success = false; }
        try { fos.write(encoded); } catch (IOException e) { success = false; }
        // A failed flush does not mark the write as failed.
        try { fos.flush(); } catch (IOException e) {}

        if (syncOnWrite) {
            try {
                // Syncing before close and rename ensures the data is on storage before the file
                // becomes the target.
                FileDescriptor fd = fos.getFD();
                if (fd != null) fd.sync();
            } catch (IOException e) {}
        }

        try { fos.close(); } catch (IOException e) { success = false; }

        // On any failed write or close the target is left as it was, and the temp file stays
        // behind.
        if (!success) return;

        File targetFile = new File(filePath);
        // The old target is deleted before the rename; if the rename then fails, the reader finds
        // no primary file and falls back to the ".bak" copy.
        if (targetFile.exists()) targetFile.delete();
        if (tmpFile.exists()) tmpFile.renameTo(targetFile);
    }
}
