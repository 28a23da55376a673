package com.uc.util.timer;

/** The timer a title bar component may hold; the component keeps it as a field only. */
public class Timer {
}
