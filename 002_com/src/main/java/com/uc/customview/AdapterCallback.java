package com.uc.customview;

/** What a list asks of the one who feeds it: how many items there are. */
public interface AdapterCallback {
    default int getItemCount() {
        return 0;
    }
}
