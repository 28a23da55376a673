package com.uc.widget.popup.candidate;

public class CandidatePopup {
}
