package com.uc.data.service;

import com.uc.data.format.IniData;
import com.uc.util.codec.ByteUtils;

import java.util.ArrayList;

/**
 * A data service that reads what its address names. The bytes read pass through its filters in
 * order: fileFilter keeps them as stored, defaultFilter decodes data stored with ByteUtils' default
 * key (and keeps bytes that don't decode).
 */
public class FileDataReader {
    /** One step applied to the bytes read. */
    public interface Filter {
        byte[] apply(byte[] data);
    }

    public final String uri;
    public final ArrayList<Filter> filters = new ArrayList<Filter>();
    public final Filter fileFilter = new Filter() {
        @Override
        public byte[] apply(byte[] data) {
            return data;
        }
    };
    public final Filter defaultFilter = new Filter() {
        @Override
        public byte[] apply(byte[] data) {
            byte[] decoded = data == null ? null : ByteUtils.decode(data, ByteUtils.defaultKey);
            return decoded != null ? decoded : data;
        }
    };

    public FileDataReader(String uri) {
        this.uri = uri;
        this.filters.add(this.fileFilter);
    }

    public void addFilter(Filter filter) {
        if (filter != null) {
            this.filters.add(filter);
        }
    }

    public void applyFilters(IniData data) {
        for (Filter filter : this.filters) {
            data.bytes = filter.apply(data.bytes);
        }
    }
}
