/*
 * Starts the calibration tone as soon as its MediaPlayer finishes preparing.
 */
package io.mimi.sdk.core;

import android.media.MediaPlayer;

/**
 * Plays the calibration tone once it is prepared.
 */
final class CalibrationPreparedListener implements MediaPlayer.OnPreparedListener {
  final WebFlowActivity webFlow;
  final MediaPlayer mediaPlayer;

  CalibrationPreparedListener(WebFlowActivity webFlow, MediaPlayer mediaPlayer) {
    this.webFlow = webFlow;
    this.mediaPlayer = mediaPlayer;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    // Starts the player given at construction, not the mp argument.
    mediaPlayer.start();
  }
}
