package com.uc.browser;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class CarrierCallListener implements ClickInterceptor
{
    
    final int cmccButtonId;
    
    final int unicomButtonId;
    
    final int telecomButtonId;
    
    CarrierCallListener(BrowserController controller, int i, int j, int k)
    {
        this.controller = controller;
        cmccButtonId = i;
        unicomButtonId = j;
        telecomButtonId = k;
    }
    
    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int which)
    {
        //拨打所选运营商的号码
        if (cmccButtonId == which)
            BrowserController.dialNumber("10086");
        else if (unicomButtonId == which)
            BrowserController.dialNumber("10010");
        else if (telecomButtonId == which)
            BrowserController.dialNumber("10000");
        builder.dismiss();
        return false;
    }

    final BrowserController controller;
}
