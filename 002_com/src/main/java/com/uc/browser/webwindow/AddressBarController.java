package com.uc.browser.webwindow;

/** Drives the address bar; the controller keeps a slot for one. */
final class AddressBarController {
}
