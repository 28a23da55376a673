package com.MelvaLor.service;

import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.config.UsDataManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toast.ToastManager;

/**
 * Runs a user-requested refresh through UsDataManager, with at most one refresh in flight, guarded
 * by mIsRefreshing.
 */
public final class UpdateUsDataController extends BaseHandler implements BusinessCallback, Observer {

    private static final int UPDATE_FAIL = 1;

    private static final int UPDATE_SUCCESS = 2;
    
    private boolean mIsRefreshing = false;
    
    private boolean mIsShowTipAfterDone = false;
    
    /**
     * Success needs both errorCode 0 and a NOTIFY_HOME_NAVI_CHANGED received during the refresh.
     */
    private boolean mGetLpNaviSuccess;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1237:
                // A non-null obj suppresses the success toast; a null obj shows it.
                startUpdateUsData(!((msg.obj != null) ? true: false));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNotify(int whichEvent, int what, Object param) {
        if (whichEvent != 12) {
            return;
        }
        // Clears the in-flight flag before the result handlers run, which clear it again.
        mIsRefreshing = false;
        NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_HOME_NAVI_CHANGED);
        switch (what) {
            case UPDATE_FAIL:
                updateFailed();
                break;
            case UPDATE_SUCCESS:
                if (mGetLpNaviSuccess) {
                    updateSuccess();
                } else {
                    updateFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void notify(Message2 message) {
        if (NotificationCenter.NOTIFY_HOME_NAVI_CHANGED == message.id) {
            mGetLpNaviSuccess = true;
        }
    }

    final void showUpdateFailDialog(int what) {
        final String title = ResourceManager.getInstance().getStrings().getString(1074);
        String positive = ResourceManager.getInstance().getStrings().getString(1072);
        String negative = ResourceManager.getInstance().getStrings().getString(1073);
        BaseAlertDialog dialog = DialogFactory.create(mContext, title);
        dialog.setButtons(positive, negative);
        dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        dialog.show();
        dialog.setClickInterceptor(new UpdateFailDialogListener(this));
    }

    /**
     * Ignored while a refresh is running. The flag is reset and the listener added before the
     * request, so a NOTIFY_HOME_NAVI_CHANGED that arrives during it counts. With no us server known yet
     * nothing is requested and the refresh fails at once.
     */
    final void startUpdateUsData(boolean showTip) {
        if (!mIsRefreshing) {
            mGetLpNaviSuccess = false;
            NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_HOME_NAVI_CHANGED);

            ToastManager.getInstance().show((byte) 1,
                    ResourceManager.getInstance().getStrings().getString(1152), 0);
            mIsRefreshing = true;
            mIsShowTipAfterDone = showTip;
            UsDataManager.getInstance().addBusinessCallback(this);
            if (!UsDataManager.getInstance().requestServerUpdate()) {
                updateFailed();
            }
        }
    }

    private void updateSuccess() {
        ToastManager.getInstance().dismiss();
        if (mIsShowTipAfterDone) {
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getStrings().getString(1192), 0);
        }
        // Removing the callback stops later results from reaching this controller.
        UsDataManager.getInstance().removeBusinessCallback(this);
        mIsRefreshing = false;
    }

    private void updateFailed() {
        ToastManager.getInstance().dismiss();
        showUpdateFailDialog(UPDATE_FAIL);
        UsDataManager.getInstance().removeBusinessCallback(this);
        mIsRefreshing = false;
    }

    /**
     * The result comes on the request's thread: its outcome reaches onNotify on the main thread,
     * after the NOTIFY_HOME_NAVI_CHANGED that the answer's "lp_navi" item posted there, and onNotify shows
     * the toast or the dialog.
     */
    @Override
    public final void onBusinessResult(BusinessResult result) {
        // A null result counts as a failed refresh.
        if (result != null) {
            if (result.errorCode == 0) {
                ModelAgent.getInstance().onNotify(12, UPDATE_SUCCESS, null);
            } else {
                ModelAgent.getInstance().onNotify(12, UPDATE_FAIL, null);
            }
        } else {
            ModelAgent.getInstance().onNotify(12, UPDATE_FAIL, null);
        }
    }
}
