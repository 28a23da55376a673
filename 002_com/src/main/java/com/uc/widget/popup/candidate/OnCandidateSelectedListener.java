package com.uc.widget.popup.candidate;

/** Told the position of the candidate the user picked in a CandidatePopup. */
public interface OnCandidateSelectedListener {
    void onItemSelected(int index);
}
