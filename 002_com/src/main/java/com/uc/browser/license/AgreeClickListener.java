/*
 * Click handler for the privacy window's agree button: it reads the checkbox and hands its state
 * to LicenseController.acceptLicense.
 */
package com.uc.browser.license;

import android.view.View;

import com.uc.widget.CheckBox;

final class AgreeClickListener
        implements android.view.View.OnClickListener
{

    final PrivacyWindow window;
    final CheckBox checkBox;

    AgreeClickListener(PrivacyWindow window1, CheckBox checkbox)
    {
        window = window1;
        checkBox = checkbox;
    }

    public final void onClick(View view)
    {
        LicenseController licensecontroller = window.controller;
        boolean flag = checkBox.isChecked();
        // A checked box is later stored as "1" under JoinUeImprovement.
        LicenseController.acceptLicense(flag);
    }
}
