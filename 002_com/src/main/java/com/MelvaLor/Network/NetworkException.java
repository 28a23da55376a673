/*
 * Checked exception type with no fields or methods of its own.
 */
package com.MelvaLor.Network;

public final class NetworkException extends Exception
{
}
