package com.uc.customview;

/** Told of a list's item events: ItemClickListener and ItemLongClickListener are its kinds. */
public interface ItemListener {
}
