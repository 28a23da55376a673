/*
 * Holds one source row's title, subtitle and icon views plus its owning SourceAdapter; the byte
 * constructor argument is ignored.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.ImageView;
import android.widget.TextView;

final class SourceHolder {
    final SourceAdapter owner;

    TextView subtitleView;
    TextView titleView;
    ImageView iconView;

    private SourceHolder(SourceAdapter adapter) {
        owner = adapter;
    }

    SourceHolder(SourceAdapter adapter, byte ignored) {
        this(adapter);
    }
}
