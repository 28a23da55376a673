/*
 * Handles the update dialog's buttons. On the positive button it makes sure the controller has an
 * UpdateChecker that reports back to it, then posts an update request to the server named by a
 * configuration parameter. If that parameter is absent, it reports failure at once. It returns
 * false for every button.
 */
package com.uc.browser.alipay;

import com.uc.business.RequestUtils;
import com.uc.browser.UcParamManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class AlipayDialogListener implements ClickInterceptor {
    final AlipayController owner;

    AlipayDialogListener(AlipayController alipayController) {
        this.owner = alipayController;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int i) {
        if (DialogBuilder2.positiveButtonId == i) {
            if (this.owner.updateChecker == null) {
                this.owner.updateChecker = new UpdateChecker();
                this.owner.updateChecker.callback = this.owner;
            }
            UpdateChecker updateChecker = this.owner.updateChecker;
            UpdateRequest updateRequest = new UpdateRequest(updateChecker, (byte) 0);
            String server = UcParamManager.getParamString("alipay_download_server");
            // With no configured server, no request is sent and the failure goes straight to the
            // controller's onUpdateFailed.
            if (server == null) {
                if (updateChecker.callback != null) {
                    updateChecker.callback.onUpdateFailed();
                }
            } else {
                updateRequest.addParam("req_url", server);
                updateRequest.setPost(true);
                // The request is marked as POST and prepared before sending. The reply arrives
                // later in UpdateChecker's onResponse or onError.
                RequestUtils.prepare(updateRequest, true);
                updateChecker.httpClient.send(updateRequest);
            }
        }
        return false;
    }
}
