/*
 * A Runnable whose run only asks the VM to collect garbage through System.gc.
 */
package com.uc.util.system;

final class GcRunnable implements Runnable
{ 
	@Override
	public final void run()
	{
		System.gc();
	}
}
