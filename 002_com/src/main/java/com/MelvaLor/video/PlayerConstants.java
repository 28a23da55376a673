/*
 * Declares no constants or other members.
 */
package com.MelvaLor.video;

public final class PlayerConstants {
}
