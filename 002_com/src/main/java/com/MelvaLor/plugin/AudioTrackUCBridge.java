/*
 * Bridges native audio code to Android AudioTrack, keeping one AudioThread per native track id in
 * tracks. Native code reaches it through the instance singleton, creates tracks with createTrack,
 * then drives them by id: start and delete go to the thread's command handler, while pause and
 * stop act on the AudioTrack from the calling thread. Every control method ignores an id that is
 * not in the map or whose thread has no track. Data flows the other way through
 * nativeGetTrackData, which AudioThread calls.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AudioTrackUCBridge
{
    private static AudioTrackUCBridge sharedInstance = null;

    /**
     * Maps an Integer track id to its AudioThread; a repeated id replaces the earlier entry.
     */
    HashMap tracks = new HashMap();

    @Jni
    public static AudioTrackUCBridge instance()
    {
        // Created lazily on the first call; later calls return the same object.
        if (sharedInstance == null)
        {
            sharedInstance = new AudioTrackUCBridge();
        }
        return sharedInstance;
    }

    public static float getSystemVolume()
    {
        Context ctx = UCMobileWebKit.getInstance().context;
        // Stays 0 when the webkit context is null.
        float systemVolume = 0.0F;
        if (ctx != null)
        {
            AudioManager audioManager = (AudioManager) ctx.getSystemService("audio");
            // Reads stream type 3, the same stream the tracks are created on.
            systemVolume = audioManager.getStreamVolume(3);
        }
        return systemVolume;
    }

    @Jni
    public boolean createTrack(int vsqRateInHz, int vsqChannel, int vsqFormat, int vsqTrackID)
    {
        AudioThread audioThread = new AudioThread(this, "AudioThread");
        // The thread must be started before getLooper, which returns a looper only for a live
        // thread; the handler below is bound to that looper.
        audioThread.start();
        // This minimum size serves both as the AudioTrack buffer and as the size of each native
        // read in pumpAudioData.
        int minBufferSize = AudioTrack.getMinBufferSize(vsqRateInHz, vsqChannel, vsqFormat);
        audioThread.audioTrack = new AudioTrack(3, vsqRateInHz, vsqChannel, vsqFormat, minBufferSize, 1);
        audioThread.trackId = vsqTrackID;
        audioThread.bufferSize = minBufferSize;
        audioThread.handler = new AudioCommandHandler(audioThread, audioThread.getLooper());
        new StringBuilder("init()  RateInHz:").append(vsqRateInHz).append(", channel:").append(vsqChannel).append(", format:").append(vsqFormat).append(", minBufferSize:").append(minBufferSize);
        tracks.put(vsqTrackID, audioThread);
        return true;
    }

    @Jni
    public void deleteTrack(int vsqTrackID)
    {
        AudioThread audioThread = (AudioThread) tracks.get(vsqTrackID);
        if ((audioThread != null) && (audioThread.audioTrack != null))
        {
            audioThread.handler.sendCommand(2003);
        }
    }

    @Jni
    public void trackStart(int vsqTrackID)
    {
        AudioThread audioThread = (AudioThread) tracks.get(vsqTrackID);
        if ((audioThread != null) && (audioThread.audioTrack != null))
        {
            audioThread.handler.sendCommand(2000);
        }
    }

    @Jni
    public void trackPause(int vsqTrackID)
    {
        AudioThread audioThread = (AudioThread) tracks.get(vsqTrackID);
        if ((audioThread != null) && (audioThread.audioTrack != null))
        {
            try
            {
                audioThread.audioTrack.pause();
            }
            catch (IllegalStateException e)
            {
                new StringBuilder("mAudioTrack.pause()  error:").append(e.getMessage());
            }
        }
    }

    @Jni
    public void trackStop(int vsqTrackID)
    {
        AudioThread audioThread = (AudioThread) tracks.get(vsqTrackID);
        if ((audioThread != null) && (audioThread.audioTrack != null))
        {
            try
            {
                audioThread.audioTrack.stop();
            }
            catch (IllegalStateException e)
            {
                new StringBuilder("mAudioTrack.stop()  error:").append(e.getMessage());
            }
        }
    }

    public native int nativeGetTrackData(byte[] buffer, int bufferSizeInBytes, int trackId);

    public native void nativeDestroyAudioTrack(int trackId);

    public native void nativeDeleteANPAudioTrack(int trackId);

    public native void nativeOnDeleteTrack(int trackId);

    @Override
    public void finalize()
    {
        // Asks native code to destroy each track still in the map, by id.
        if (tracks != null)
        {
            Set trackSet = tracks.entrySet();
            Iterator iterator = trackSet.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Integer trackId = (Integer) ((Map.Entry) iterator.next()).getKey();
                nativeDestroyAudioTrack(trackId);
            }
            while (true);
        }
    }
}
