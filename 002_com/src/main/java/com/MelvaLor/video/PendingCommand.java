/*
 * Command record for the message thread. This constructor builds a kind 2 command carrying a URI
 * and headers, and clears the owner's frameReady until the handler has set the data source.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

final class PendingCommand
{
	private final int KIND_COOKIE;
	private final int KIND_CONTEXT;
	private final int KIND_SOURCE;
	String cookie;
	final MetadataRetriever owner;
	Context context;
	Uri uri;
	Map headers;
	int kind;

	public PendingCommand(MetadataRetriever mp, Uri uri1, Map stringMap)
	{
		KIND_COOKIE = 1;
		KIND_SOURCE = 2;
		KIND_CONTEXT = 3;
		kind = KIND_SOURCE;
		owner = mp;
		uri = uri1;
		headers = stringMap;
		owner.frameReady = false;
	}
}
