/*
 * Actions PlaybackController needs from the underlying player: its type, setting the source,
 * swapping in the controller's listener relays, and running prepare, start and seek once the
 * source is resolved.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;

import java.io.IOException;

interface PlayerAssist {
	PlayerType getType();
	void setSource(MediaSource source) throws IOException;
	void setPreparedListener(PlayerEventListener listener);
	void setCompletionListener(OnPreparedListener listener);
	void setErrorListener(OnErrorListener listener);
	void doPrepare() throws IOException;
	void doPrepareAsync();
	void doStart();
	void doSeek(int position, IMediaPlayerUC mediaPlayer);
}
