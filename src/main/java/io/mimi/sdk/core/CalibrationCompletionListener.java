package io.mimi.sdk.core;

import android.media.MediaPlayer;

/**
 * Releases the player when the calibration tone has played and reports the processing as done.
 */
final class CalibrationCompletionListener implements MediaPlayer.OnCompletionListener {
  final WebFlowActivity webFlow;
  final MediaPlayer mediaPlayer;

  CalibrationCompletionListener(WebFlowActivity webFlow, MediaPlayer mediaPlayer) {
    this.webFlow = webFlow;
    this.mediaPlayer = mediaPlayer;
  }

  /**
   * Releases the player given at construction, not mp, so it is unusable afterwards. Success is
   * reported only after release.
   */
  @Override public void onCompletion(MediaPlayer mp) {
    mediaPlayer.release();
    webFlow.onProcessingCompletion(true);
  }
}
