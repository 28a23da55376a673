/*
 * Calls two static factory methods through reflection: create(Context) on the video-view business
 * factory and getRecommandPlayerType(Context) on the video-view factory. Each class and method is
 * looked up on first use and cached in volatile fields, and class loading is guarded by a
 * double-checked lock on VideoViewLoader.class. Any failure, including a missing class, returns
 * null, so callers must handle null.
 */
package com.MelvaLor.Public.Interface;

import android.content.Context;

import java.lang.reflect.Method;

public class VideoViewLoader {

	private static volatile Class businessFactoryClass = null;
	private static volatile Method createMethod = null;

	private static volatile Class videoViewFactoryClass = null;
	private static volatile Method recommandPlayerTypeMethod = null;

	public static IVideoViewBusiness createVideoViewBusiness(Context c) {
		try {
			if (businessFactoryClass == null) {
				synchronized (VideoViewLoader.class) {
					if (businessFactoryClass == null) {
						businessFactoryClass = Class
								.forName("com.MelvaLor.Public.Factory.VideoViewBusinessFactory");
					}
				}
			}
			if (createMethod == null && createMethod == null) {
				synchronized (VideoViewLoader.class) {
					createMethod = businessFactoryClass.getMethod("create",
							Context.class);
				}
			}
			// The receiver argument is ignored for a static method; a result of the wrong type
			// throws ClassCastException, which is caught below like any other failure.
			return (IVideoViewBusiness) createMethod.invoke(businessFactoryClass, c);
		} catch (Exception e) {

		}
		return null;
	}

	public static PlayerType getRecommendedPlayerType(Context c) {
		try {
			if (videoViewFactoryClass == null) {
				synchronized (VideoViewLoader.class) {
					if (videoViewFactoryClass == null) {
						videoViewFactoryClass = Class
								.forName("com.MelvaLor.Public.Factory.VideoViewFactory");
					}
				}
			}
			if (recommandPlayerTypeMethod == null && recommandPlayerTypeMethod == null) {
				synchronized (VideoViewLoader.class) {
					recommandPlayerTypeMethod = videoViewFactoryClass.getMethod("getRecommandPlayerType",
							Context.class);
				}
			}
			return (PlayerType) recommandPlayerTypeMethod.invoke(videoViewFactoryClass, c);
		} catch (Exception e) {

		}
		return null;
	}
}
