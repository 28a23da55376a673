/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.uc.browser.upgrade;

public interface HtmlDialogListener
{
}
