package com.uc.browser;

import com.MelvaLor.barcode.client.result.BarcodeResultType;

final class BarcodeTypeSwitchMap
{
    
    /**
     * Indexed by a BarcodeResultType constant minus one; holds 1 for URI, 2 for TEXT, 3 for TEL, 4
     * for SMS, 5 for EMAIL, and stays 0 for any other slot.
     */
    static final int typeMap[];
    
    static
    {
        typeMap = new int[BarcodeResultType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant still lets
        // the remaining entries be filled.
        try
        {
            typeMap[BarcodeResultType.URI - 1] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            typeMap[BarcodeResultType.TEXT - 1] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            typeMap[BarcodeResultType.TEL - 1] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            typeMap[BarcodeResultType.SMS - 1] = 4;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            typeMap[BarcodeResultType.EMAIL - 1] = 5;
        }
        catch (NoSuchFieldError ignored) { }
    }
}
