/*
 * Handler thread owning one AudioTrack that it fills with audio bytes pulled from native code.
 * AudioTrackUCBridge.createTrack starts the thread and then sets audioTrack, trackId, bufferSize
 * and handler; pumpAudioData afterwards copies native data into the track until the native call
 * signals the end.
 */
package com.MelvaLor.plugin;

import android.media.AudioTrack;
import android.os.HandlerThread;

public final class AudioThread extends HandlerThread implements AudioTrack.OnPlaybackPositionUpdateListener
{
    AudioTrack audioTrack = null;
    int trackId;
    /**
     * Stays -1 until createTrack sets it to the track's minimum buffer size; the pump buffer is
     * allocated at this size.
     */
    int bufferSize;
    byte[] buffer = null;
    public AudioTrackUCBridge bridge = null;
    public AudioCommandHandler handler = null;

    public AudioThread(AudioTrackUCBridge bridge, String name)
    {
        super(name);
        bufferSize = -1;
        this.bridge = bridge;
    }

    @Override
    public final void onMarkerReached(AudioTrack vsqTrack)
    {
    }

    @Override
    public final void onPeriodicNotification(AudioTrack vsqTrack)
    {
    }

    @Override
    public final void finalize()
    {
    }

    /**
     * Returns at once when no track is set; otherwise the loop's only return is a negative count
     * from nativeGetTrackData.
     */
    public final void pumpAudioData()
    {
        if (audioTrack != null)
        {
            if (this.buffer == null)
            {
                // Allocated on the first call and reused for every later read.
                this.buffer = new byte[bufferSize];
            }
            byte[] buffer = this.buffer;
            // keep feeding native data until the native side reports no more
            do
            {
                int i = this.bridge.nativeGetTrackData(buffer, bufferSize, this.trackId);
                if (i < 0)
                {
                    return;
                }
                try
                {
                    int j = audioTrack.write(buffer, 0, i);
                    if (j != i)
                    {
                        new StringBuilder("mAudioTrack.write()  writeSize != readSize , writeSize:").append(j).append(" readSize:").append(i);
                    }
                }
                catch (Exception e)
                {
                    new StringBuilder("mAudioTrack.write()  error:").append(e.getMessage());
                }
                AudioTrackUCBridge bridge = this.bridge;
                float volume = AudioTrackUCBridge.getSystemVolume();
                // Volume is reapplied after each chunk, so a change in the system stream volume
                // reaches the track while it plays.
                audioTrack.setStereoVolume(volume, volume);
            }
            while (true);
        }
    }
}
