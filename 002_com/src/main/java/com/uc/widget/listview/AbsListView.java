package com.uc.widget.listview;

/** Layout params of a list's rows. */
public final class AbsListView {
    private AbsListView() {
    }

    /** A row of full width and the given height. */
    public static class LayoutParams extends android.widget.AbsListView.LayoutParams {
        public LayoutParams(int height) {
            super(android.widget.AbsListView.LayoutParams.MATCH_PARENT, height);
        }
    }
}
