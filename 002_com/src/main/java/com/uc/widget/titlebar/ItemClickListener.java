/*
 * Handles taps on a suggestion row, telling its two tap targets apart by view id.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;

final class ItemClickListener implements View.OnClickListener {
    final SmartUrlItemView owner;

    ItemClickListener(SmartUrlItemView smartUrlItemView) {
        this.owner = smartUrlItemView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (view.getId()) {
            // A row whose title passes isFillInTitle fills the entry into the input instead of
            // opening it; other rows record an input_box_click stat and open the entry's visit
            // URL.
            case R.id.left_side:
                if (SmartUrlItemView.isFillInTitle(this.owner.info.mTitle)) {
                    UrlActionHandler urlActionHandler = this.owner.actionHandler;
                    String visitUrl = this.owner.info.mVisitURL;
                    urlActionHandler.fillIn(this.owner.info);
                    return;
                }
                StatsModel.addCustomStats("input_box_click");
                this.owner.actionHandler.openUrl(this.owner.info.mVisitURL, this.owner.info);
                return;
            // The right-hand arrow always fills the entry into the input.
            case R.id.right_drawable:
                UrlActionHandler urlActionHandler2 = this.owner.actionHandler;
                String visitUrl2 = this.owner.info.mVisitURL;
                urlActionHandler2.fillIn(this.owner.info);
                return;
            default:
                return;
        }
    }
}
