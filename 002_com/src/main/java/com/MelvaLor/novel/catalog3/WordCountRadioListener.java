/*
 * Reports the checked button's Integer tag to onFontSizeChanged, but only while
 * host.ignoreCheckChange is true. Tags 0, 5, 20 and 50 each also record a stat; for example, 20
 * records ksb_w_3, and any other value records none.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.MelvaLor.model.StatsModel;

final class WordCountRadioListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ReaderToolbarDialog host;

  WordCountRadioListener(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (this.host.ignoreCheckChange)
    {
      // The tag must be a non-null Integer, or the cast or the unboxing throws.
      int i = ((Integer)((RadioButton)this.host.prereadGroup.findViewById(checkedId)).getTag()).intValue();
      this.host.listener.onFontSizeChanged(i);
      if (i == 0)
        StatsModel.addCustomStats("ksb_w_1");
      else if (i == 5)
        StatsModel.addCustomStats("ksb_w_2");
      else if (i == 20)
        StatsModel.addCustomStats("ksb_w_3");
      else if (i == 50)
        StatsModel.addCustomStats("ksb_w_4");
    }
  }
}
