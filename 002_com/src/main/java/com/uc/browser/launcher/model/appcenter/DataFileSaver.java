/*
 * Buffers app records and writes them to disk as one framed file. appendItem adds each AppItem's
 * record string to a shared StringBuilder. saveToFile encodes the whole buffer as UTF-8 and passes
 * it through ByteUtils.encode. It then writes the "data_head" prefix, a length field and the
 * encoded data to a ".tmp" file beside the target, and finally deletes the target and renames the
 * temp file into its place. In backup mode the target gets a ".bak" suffix and the bytes are
 * synced to storage before the stream is closed.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.appstore.AppItem;
import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class DataFileSaver implements RecordWriter {
    private String filePath;
    /**
     * Never cleared, so each saveToFile writes every record appended since construction.
     */
    private StringBuilder content;
    private boolean useBackup;

    public DataFileSaver(String filePath, boolean isBackup) {
        this.filePath = filePath;
        this.content = new StringBuilder();
        this.useBackup = isBackup;
    }

    @Override
    public final void appendItem(AppItem item) {
        // Null items are ignored; an item whose toRecordString throws is left out, and later items
        // still append.
        if (this.content != null && item != null) {
            try {
                String data = item.toRecordString();
                this.content.append(data);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void saveToFile() {
        if (this.content == null) {
            return;
        }
        byte[] dataBytes;
        byte[] prefixBytes = null;

        try {
            // 将字符串转换为UTF-8编码的字节数组
            dataBytes = this.content.toString().getBytes("UTF-8");
            // 使用ByteUtils对数据进行编码处理
            dataBytes = ByteUtils.encode(dataBytes, ByteUtils.DEFAULT_PARAM);
        } catch (UnsupportedEncodingException e) {
            dataBytes = null;
        }

        try {
            // 将前缀字符串转换为UTF-8编码的字节数组
            prefixBytes = "data_head".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {}

        // 检查数据和前缀是否有效
        if (dataBytes != null && dataBytes.length != 0 && prefixBytes != null) {
            // Reached only with non-empty encoded data; when encoding fails or yields no bytes,
            // nothing is written and any existing target stays as it was. In the total length the
            // +4 counts the length field itself: a 9-byte prefix with 100 encoded bytes gives 9 +
            // 100 + 4 = 113.
            FileOutputStream outputStream = null;
            // 将总长度（前缀、长度字段与数据）转换为字节数组
            byte[] combinedBytes = Base64Codec.intToBytes(prefixBytes.length + dataBytes.length + 4);

            // 如果使用备份文件， 更新文件路径
            String targetPath = this.filePath;
            if (this.useBackup) {
                targetPath += ".bak";
            }
            // Example: filePath "apps.dat" in backup mode writes "apps.dat.bak.tmp" and ends as
            // "apps.dat.bak".
            String tempFilePath = targetPath + ".tmp";
            File tempFile = new File(tempFilePath);

            // A failed createNewFile is ignored; the exists check that follows alone decides
            // whether writing goes ahead.
            try {
                // 尝试创建一个新的临时文件
                tempFile.createNewFile();
            } catch (IOException e) {
            }
            // 检查临时文件是否存在
            if (tempFile.exists()) {
                boolean success = true;
                try {
                    // 创建一个文件输出流于临时文件路径
                    outputStream = new FileOutputStream(tempFilePath);
                } catch (IOException e) {
                    outputStream = null;
                }
                // 如果输出流创建成功，写入前缀、长度和数据
                if (outputStream != null) {
                    // Each write has its own try, so later writes still run after one fails;
                    // success records any failure, while a failed flush or sync leaves it
                    // unchanged.
                    try {
                        outputStream.write(prefixBytes);
                    } catch (IOException e) {
                        success = false;
                    }
                    try {
                        outputStream.write(combinedBytes);
                    } catch (IOException e) {
                        success = false;
                    }
                    try {
                        outputStream.write(dataBytes);
                    } catch (IOException e) {
                        success = false;
                    }
                    try {
                        outputStream.flush();
                    } catch (IOException e) {
                    }
                    // 如果使用备份文件，尝试同步文件描述符
                    if (this.useBackup) {
                        try {
                            FileDescriptor fd = outputStream.getFD();
                            if (fd != null) {
                                fd.sync();
                            }
                        } catch (IOException e) {
                        }
                    }
                    try {
                        // 关闭输出流
                        outputStream.close();
                    } catch (IOException e) {
                        success = false;
                    }
                    // 如果所有操作都成功，重命名临时文件
                    if (success) {
                        // Only when every write and the close succeeded is the target deleted and
                        // the temp file renamed; otherwise the temp file stays and the target is
                        // untouched.
                        File oldFile = new File(targetPath);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        if (tempFile.exists()) {
                            tempFile.renameTo(oldFile);
                        }
                    }
                }
            }
        }
    }
}
