/*
 * Writes a request's text as bytes to a file, taking the target location from a FileRecord that
 * RecordFactory builds from this writer's path. writeRequest encodes the text with the request's
 * own charset and stores the bytes back on the request. It then hands them to writeBytes, which
 * deletes any existing file, creates the parent directories and a new file, and writes all the
 * bytes at once. The constructor registers this writer's buffer with the base class.
 */
package com.uc.data.service;

import com.uc.data.record.FileRecord;
import com.uc.data.record.RecordFactory;
import com.uc.data.request.DataRequest;
import com.uc.data.request.StringDataRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDataWriter extends BaseDataWriter {
    public String path = null;
    private DataBuffer buffer = new DataBuffer();

    public FileDataWriter(String p) {
        this.path = p;
        setBuffer(this.buffer);
    }

    public void writeRequest(DataRequest r) throws IOException {
        setRequest(r);
   // Throws ClassCastException for any request that is not a StringDataRequest.
   StringDataRequest typedRequest = (StringDataRequest) r;
        typedRequest.data = typedRequest.text.getBytes(typedRequest.charset);
        writeBytes(typedRequest.data);
    }

    public final void writeBytes(byte[] data) throws IOException {
 // The file written is the record's path, not this.path itself.
 FileRecord record = (FileRecord) RecordFactory.create(this.path);
        record.data = data;
   OutputStream stream = null;
   boolean created;
        try {
      File file = new File(record.path);

            // A file already at the path is removed, so each call starts from a freshly created,
            // empty file.
            if (file.exists()) {
                file.delete();
                new StringBuilder().append(record.path).append("is delete!");
            }
            if (!file.exists()) {
                // record.path needs a parent directory part, because getParent() returns null for
                // a bare name and new File(null) throws.
                new File(file.getParent()).mkdirs();
                created = file.createNewFile();
                new StringBuilder().append(record.path).append("create success : ").append(created);
            }
            stream = new FileOutputStream(file);
            stream.write(data);
            try {
                stream.close();
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            // On failure the stream is closed only if it was opened, and the original error is
            // still thrown.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e2) {
                }
            }
            throw th;
        }
        new StringBuilder().append(record.path).append("is save!");
    }
}
