package com.uc.widget.mainmenu.background;

public class HomeBackgroundHandler {
}
