package com.uc.browser.prompt;

import android.content.Context;

import com.MelvaLor.Public.Interface.IGeneralPermisionCallback;
import com.MelvaLor.cmcc.R;

import java.util.Map;

/** Asks whether the requesting page (its "origin" entry) may use the camera. */
public class CameraPermissionPrompt extends PermissionPrompt {
    public CameraPermissionPrompt(Context context, Map params, IGeneralPermisionCallback callback) {
        super(context, params, callback);
    }

    @Override
    protected String getMessage() {
        Object origin = params == null ? null : params.get("origin");
        return context.getString(R.string.camera_permission_prompt, origin == null ? "" : origin);
    }
}
