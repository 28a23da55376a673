/*
 * An add cell: it uses an AddIconView as its icon, hides the title, removes the cell background,
 * and shows one fixed drawable whatever data is bound.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class AddShortcutItemView
  extends ShortcutItemView
{
  public AddShortcutItemView(Context context)
  {
    super(context);
  }
  
  /**
   * Runs at the end of the base constructor, after titleView has been created.
   */
  @Override
  protected final void onSetup() {
    this.titleView.setVisibility(View.GONE);
    setBackgroundDrawable(null);
  }
  
  @Override
  protected final View createIconView() {
    return new AddIconView(this, getContext());
  }
  
  @Override
  protected final void applyBitmaps(Bitmap bitmap, Bitmap foreground) {
    // Both bitmap arguments are ignored; the drawable comes from resources.
    ResourceStrings resources = ResourceManager.getInstance().getResources();
    ((AddIconView)this.iconView).setImageDrawable(resources.getDrawable("addon_shortcut_panel_add_item_bg.xml"));
  }
}
