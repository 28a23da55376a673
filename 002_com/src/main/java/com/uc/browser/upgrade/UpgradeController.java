/*
 * Holds the context, listeners and dialog references that the upgrade dialog listeners read
 * directly through package access. It tracks keyed dialogs in dismissedKeys, whose entries
 * DialogDismissListener removes on dismiss, and offers closeDialog and a CRLF line splitter.
 */
package com.uc.browser.upgrade;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.TextDialog;

public final class UpgradeController {

    Context context;
    
    NoUpdateResultDialog popupMenu;
    
    UpgradeListener listener;
    
    ItemActionListener itemListener;
    
    UpgradePopupView popupHost;
    
    TextDialog dialog;
    
    MenuView firstMenu;
    
    MenuView secondMenu;
    
    HashMap dismissedKeys = new HashMap();
    
    public UpgradeController(Context context) {
        this.context = context;
    }
    
    /**
     * 关闭答复框
     */
    public final void closeDialog() {
        if (dialog != null) {
            // Clearing the reference after dismissing makes a second call a no-op.
            dialog.dismiss();
            dialog = null;
        }
    }
    
    /**
     * Splits on "\r\n" only, so a lone "\n" stays inside a line. Example: "a\r\nb" gives
     * ["a","b"], and "a\r\n" gives ["a",""] because the text after the last separator is always
     * added. Content without the separator comes back as one element, and content
     * StringUtils.isEmpty reports empty gives an empty list.
     */
    static List splitLines(String content) {
        List l = new ArrayList();
        if (!StringUtils.isEmpty(content)) {
            int start = 0;
            int end = content.indexOf("\r\n");
            if (end >= 0) {
                while (end >= 0) {
                    l.add(content.substring(start, end));
                    start = end + 2;
                    end = content.indexOf("\r\n", start);
                    if (end < 0) {
                        l.add(content.substring(start));
                        break;
                    }
                }
            }else {
                l.add(content);
            }
        }
        return l;
    }
}
