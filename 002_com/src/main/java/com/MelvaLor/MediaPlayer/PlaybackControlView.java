/*
 * Built-in controller made of a play/pause button, a full-screen button and a seek bar, laid out
 * in a RelativeLayout added to the anchor view. Clicks and seek drags reach the player set by
 * setMediaPlayer through small listener classes that read this object's package-private fields.
 * Player events arrive through notifyMediaController and update the button text, cached duration,
 * full-screen flag and a one-second progress timer. The player must be set before any click,
 * PREPARED event or timer tick.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.IMediaPlayerControl;
import com.MelvaLor.Public.Interface.MediaControllerEvent;

public final class PlaybackControlView implements IMediaControllerListener {

   IMediaPlayerControl player = null;
   private Context context = null;

   private final int playButtonId = 1;
   private final int fullScreenButtonId = 2;
   private final int seekBarId = 3;
   /**
    * Must equal the literal 4 that ProgressUpdateHandler switches on and reposts.
    */
   private final int updateMessage = 4;
   /**
    * Seek bar range; ProgressUpdateHandler and SeekBarListener hard-code the same 1000 when
    * converting between positions and progress.
    */
   private final int maxProgress = 1000;
   private final int progressDelay = 1000;

   Button playButton;
   Button fullScreenButton;
   SeekBar seekBar;

   /**
    * Starts at 1 so the progress timer runs before PREPARED; a duration of 0 or less makes the
    * next tick stop the timer.
    */
   int duration = 1;
   /**
    * Last position read by the timer or computed from a drag; SeekBarListener seeks to it when the
    * drag ends.
    */
   int seekPosition;
   boolean fullScreen;

   Handler progressHandler;

   private View.OnClickListener playClickListener = new PlayPauseClickListener(this);
   private View.OnClickListener fullScreenClickListener = new FullScreenClickListener(this);
   private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

   public PlaybackControlView(Context context) {
      this.context = context;
      playButton = new Button(context);
      playButton.setOnClickListener(playClickListener);
      playButton.setText("play");
      playButton.setId(playButtonId);

      seekBar = new SeekBar(context);
      seekBar.setMax(maxProgress);
      seekBar.setOnSeekBarChangeListener(seekListener);
      seekBar.setId(seekBarId);

      fullScreenButton = new Button(context);
      fullScreenButton.setText("全屏切换");
      fullScreenButton.setOnClickListener(fullScreenClickListener);
      fullScreenButton.setId(fullScreenButtonId);

      progressHandler = new ProgressUpdateHandler(this);

   }

   public final void setMediaPlayer(IMediaPlayerControl mediaplayer) {
      this.player = mediaplayer;
   }

   /**
    * Only a ViewGroup anchor gets the controls. Each call wraps the same three views in a new
    * RelativeLayout, and Android allows a view only one parent, so this can succeed once per
    * instance.
    */
   public final void setAnchorView(View view) {
      if (view != null) {
          if (view instanceof ViewGroup) {
              ViewGroup anchor = (ViewGroup)view;

              RelativeLayout relativeLayout = new RelativeLayout(this.context);

              RelativeLayout.LayoutParams bplp =
                      new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT);
              // Play button sits bottom-left, the full-screen button bottom-right, and the seek
              // bar stretches across the top.
              bplp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              bplp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
              relativeLayout.addView(playButton, bplp);

              RelativeLayout.LayoutParams bplp2 =
                      new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT);
              bplp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              bplp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
              relativeLayout.addView(fullScreenButton, bplp2);

              RelativeLayout.LayoutParams splp =
                      new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT);
              splp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
              relativeLayout.addView(seekBar, splp);

              anchor.addView(relativeLayout);
          }
      }
   }

   public final void show() {

   }

   public final void show(int timeout) {

   }

   public final boolean isShowing() {
      return true;
   }

   public final void hide() {

   }

   public final void setEnabled(boolean enabled) {

   }

   /**
    * START schedules the first progress tick a second later; PAUSE removes pending ticks so the
    * handler stops reposting. Any other event value is ignored.
    */
   public final void notifyMediaController(int what, Object args) {
      if (what == MediaControllerEvent.START) {
          playButton.setText("pause");
          progressHandler.sendEmptyMessageDelayed(updateMessage,
                                                  progressDelay);
      } else if (what == MediaControllerEvent.PAUSE) {
          playButton.setText("play");
          progressHandler.removeMessages(updateMessage);
      } else if (what == MediaControllerEvent.PREPARED) {
          // Needs the player set; the value feeds both the timer's progress maths and
          // SeekBarListener.
          duration = player.getDuration();
      } else if (what == MediaControllerEvent.ENTER_FULL_SCREEN) {
          fullScreen = true;
      } else if (what == MediaControllerEvent.EXIT_FULL_SCREEN) {
          fullScreen = false;
      }
   }

   public final IMediaPlayerControl getMediaPlayerController() {
      return player;
   }

}
