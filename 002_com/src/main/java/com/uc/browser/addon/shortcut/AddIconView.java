/*
 * An image view for the add cell that always measures to a fixed container size read from
 * dimension resources, and places its icon inside that box through padding. The constructor uses
 * the inland dimension set when the international build flag is off and the default set otherwise.
 * It stores the container size for onMeasure.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.widget.ImageView;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class AddIconView
  extends ImageView
{
  private int containerWidth;
  private int containerHeight;
  final AddShortcutItemView owner;
  
  public AddIconView(AddShortcutItemView owner, Context context) {
    super(context);
    this.owner = owner;
    ResourceManager.getInstance().getResources();
    float iconSize;
    float iconLeft;
    float iconTop;
    // Each side's padding is what remains after the icon and its offset. For example, a 60 by 60
    // container with a 40 icon, left 10 and top 8 gives padding 10, 8, 10, 12, which leaves
    // exactly 40 by 40 for the drawable.
    if (!SettingModel.isInternationalVersion()) {
      containerWidth = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_container_width_inland));
      this.containerHeight = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_container_height_inland));
      iconSize = ResourceStrings.getRawDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_size_inland);
      iconLeft = ResourceStrings.getRawDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_left_inland);
      iconTop = ResourceStrings.getRawDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_top_inland);
    } else {
      containerWidth = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_container_width));
      this.containerHeight = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_container_height));
      iconSize = ResourceStrings.getRawDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_size);
      iconLeft = ResourceStrings.getRawDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_left);
      iconTop = ResourceStrings.getRawDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_icon_top);
    }
    // Center the icon inside the fixed-size container
    setPadding((int)iconLeft, (int)iconTop, (int)(containerWidth - iconSize - iconLeft), (int)(containerHeight - iconSize - iconTop));
  }
  
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both measure specs are ignored, so the parent can never resize this view and the padding
    // computed in the constructor stays exact.
    setMeasuredDimension(containerWidth, containerHeight);
  }
}
