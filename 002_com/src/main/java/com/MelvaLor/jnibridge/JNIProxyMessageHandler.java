/*
 * Turns queued messages into native calls on a JNIProxy, so each call runs on this handler's
 * thread in the order posted. The message's what selects the native method, and obj carries its
 * arguments, either as a single value or as an Object array.
 */
package com.MelvaLor.jnibridge;

import android.os.Message;

import com.uc.framework.NamedHandler;

final class JNIProxyMessageHandler extends NamedHandler {

	final JNIProxy jniProxy;

	JNIProxyMessageHandler(final JNIProxy jniproxy, final String name) {
		super(name);
		jniProxy = jniproxy;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Every Throwable is swallowed, so a wrong cast, a null obj or a short array drops the
		// message quietly; what values outside 11 to 24 do nothing.
		try {
			switch (msg.what) {
			case 11:
				jniProxy.nativeImportUcwebBookmark(msg.obj.toString());
				break;
			case 12:
				final Object[] finisheAlbumArgs = (Object[]) msg.obj;
				// Needs at least two elements: an Integer and an int array.
				if (finisheAlbumArgs == null || finisheAlbumArgs.length <= 1) {
					return;
				}
				jniProxy.nativeFinishAlbum((Integer) finisheAlbumArgs[0],
						(int[]) finisheAlbumArgs[1]);
				break;
			case 13:
				jniProxy.nativeSendMessageToUcm();
				break;
			case 14:
				jniProxy.nativeFinishSelWnd((Integer) msg.obj);
				break;
			case 15:
				jniProxy.nativeFinishCamera((Integer) msg.obj);
				break;
			case 16:
				jniProxy.nativeOpenDownloadWindow((Integer) msg.obj);
				break;
			case 17:
				final Object[] unzipNotifyArgs = (Object[]) msg.obj;
				// Expects a Boolean followed by two values that are passed on as strings.
				if (unzipNotifyArgs == null || unzipNotifyArgs.length < 3) {
					return;
				}
				jniProxy.nativeUnzipNotify((Boolean) unzipNotifyArgs[0],
						unzipNotifyArgs[1].toString(),
						unzipNotifyArgs[2].toString());
				break;
			case 18:
				jniProxy.nativeOnReadyForSpeech();
				break;
			case 19:
				jniProxy.nativeOnBeginningOfSpeech();
				break;
			case 20:
				// The payload is parsed from its string form, so a Float and a string such as
				// "3.5" both give 3.5f.
				jniProxy.nativeOnRmsChange(Float.valueOf(msg.obj.toString()));
				break;
			case 21:
				jniProxy.nativeOnEndOfSpeech();
				break;
			case 22:
				jniProxy.nativeOnError((Integer) msg.obj);
				break;
			case 23:
				jniProxy.nativeOnSIRIResult((String[]) msg.obj);
				break;
			case 24:
				final String content = (String) msg.obj;
				if (content != null) {
					jniProxy.nativeHandleAppNotification(content);
				}
				break;
			}
		} catch (Throwable e) {

		}
	}
}
