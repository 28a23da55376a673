/*
 * Account item with two label-and-value rows, one for the latest sync time and one for sync
 * details. The constructor stores both values, calls hide and then runs init. init inflates the
 * row layout into this view, finds the four TextViews and fills the labels from resource strings
 * and the values from the stored fields. updateView applies the shared subtitle size and colour to
 * all four views, and bind swaps in new values later.
 */
package com.uc.browser.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class CloudSyncInfoView extends DrawableDataItem {
    private TextView latestSyncTimeTitle;
    private TextView latestSyncTimeDetails;
    private TextView syncInfoTitle;
    private TextView syncInfoDetails;
    private String latestSyncTime;
    private String syncInfo;

    public CloudSyncInfoView(Context context, String latestSyncTime, String infoDetails) {
        super(context);
        hide();
        // Both values must be stored before init runs, because init copies them into the detail
        // views.
        this.latestSyncTime = latestSyncTime;
        this.syncInfo = infoDetails;
        init();
    }

    @Override
    protected final void init() {
        // Inflating with attachToRoot true makes the inflated rows children of this view, which
        // the findViewById calls below depend on.
        LayoutInflater.from(this.context).inflate(R.layout.ucaccount_center_cloudsync_infoitem, this, true);
        this.latestSyncTimeTitle = (TextView) findViewById(R.id.tv_ucaccount_center_cloudsync_info_latestsynctime_title);
        this.latestSyncTimeDetails = (TextView) findViewById(R.id.tv_ucaccount_center_cloudsync_info_latestsynctime_details);
        this.syncInfoTitle = (TextView) findViewById(R.id.tv_ucaccount_center_cloudsync_info_syncinfo_title);
        this.syncInfoDetails = (TextView) findViewById(R.id.tv_ucaccount_center_cloudsync_info_syncinfo_details);
        ResourceManager.getInstance().getResources();
        this.latestSyncTimeTitle.setText(ResourceStrings.getString(92));
        this.latestSyncTimeDetails.setText(this.latestSyncTime);
        ResourceManager.getInstance().getResources();
        this.syncInfoTitle.setText(ResourceStrings.getString(93));
        this.syncInfoDetails.setText(this.syncInfo);
    }

    /**
     * Needs init to have run first, since it uses the TextViews that init looks up; sizes are
     * passed in raw pixels.
     */
    @Override
    protected final void updateView() {
        ResourceManager.getInstance().getResources();
        this.latestSyncTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
        this.latestSyncTimeDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
        this.syncInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
        this.syncInfoDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
        this.latestSyncTimeTitle.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_subtitle_text"));
        this.latestSyncTimeDetails.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_subtitle_text"));
        this.syncInfoTitle.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_subtitle_text"));
        this.syncInfoDetails.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_subtitle_text"));
    }

    /**
     * Only a two-element String array is used: for example, {"t", "i"} puts t in the time row and
     * i in the details row. Null values and arrays of other lengths are ignored, and a
     * ClassCastException from any other value is caught and dropped. The stored latestSyncTime and
     * syncInfo fields are left unchanged.
     */
    @Override
    protected final void bind(Object obj) {
        if (obj != null) {
            try {
                String[] infoDetails = (String[]) obj;
                if (infoDetails.length == 2) {
                    this.latestSyncTimeDetails.setText(infoDetails[0]);
                    this.syncInfoDetails.setText(infoDetails[1]);
                }
            } catch (Exception e) {
            }
        }
    }
}
