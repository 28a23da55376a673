package com.uc.widget.popup.candidate;

public interface OnCandidateSelectedListener {
}
