/*
 * Opens a telephone URL with a fixed service number for whichever of three carrier buttons was
 * clicked, then closes the dialog.
 */
package com.uc.browser;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class CarrierCallListener implements ClickInterceptor
{
    
    final int cmccButtonId;
    
    final int unicomButtonId;
    
    final int telecomButtonId;
    
    /**
     * Each id is compared with the clicked button's id in this order, so if two ids are equal, the
     * first match wins.
     */
    CarrierCallListener(BrowserApp controller, int cmccButtonId, int unicomButtonId, int telecomButtonId)
    {
        this.controller = controller;
        this.cmccButtonId = cmccButtonId;
        this.unicomButtonId = unicomButtonId;
        this.telecomButtonId = telecomButtonId;
    }
    
    /**
     * A button matching no id dials nothing but still dismisses the dialog, and false is returned
     * in every case.
     */
    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int which)
    {
        //拨打所选运营商的号码
        if (cmccButtonId == which)
            BrowserApp.openTelUrl("10086");
        else if (unicomButtonId == which)
            BrowserApp.openTelUrl("10010");
        else if (telecomButtonId == which)
            BrowserApp.openTelUrl("10000");
        builder.dismiss();
        return false;
    }

    final BrowserApp controller;
}
