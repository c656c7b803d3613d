/*
 * Streams stereo float PCM from a circular buffer to a streaming AudioTrack on an
 * urgent-audio-priority thread. The constructor sizes the track from the device's minimum buffer
 * at the native output rate, starts it muted, and registers this object for periodic position
 * callbacks, which are forwarded to WebFlowActivity. run() repeatedly peeks a chunk, writes it
 * with a blocking call, then consumes only what the track accepted. pause() clears primed and
 * mutes the track before pausing it. interrupt() releases the track before interrupting the
 * thread. Volume changes are muted at once, while any louder level is applied after a short delay.
 */
package io.mimi.sdk.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.angrygoat.buffer.CircularFloatBuffer;

import java.lang.reflect.Method;

class AudioThread extends Thread implements AudioTrack.OnPlaybackPositionUpdateListener {
  private static final String logTag = AudioThread.class.getSimpleName();
  /**
   * Holds interleaved stereo float samples waiting for playback; run() peeks and reads from it.
   */
  final CircularFloatBuffer circularBuffer;
  OnPrimingDoneListener primingDoneListener;
  /**
   * Frames between periodic position callbacks; set to half of bufferFrames.
   */
  int notificationPeriod;
  int sampleRate;
  private int bufferFrames;
  /**
   * Length of the float array used per peek; taken from the constructor's frameSize.
   */
  private int chunkFrames;
  private int frameSize;
  /**
   * Gates the write loop in run(); false makes the loop block in wait().
   */
  private boolean primed;
  /**
   * Last requested volume; the delayed setter thread reads this field rather than its own
   * argument.
   */
  private float volume = AudioTrack.getMaxVolume();
  private AudioTrack audioTrack;

  AudioThread(int frameSize) {
    this.frameSize = frameSize;

    sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);

    int channelMask = AudioFormat.CHANNEL_OUT_STEREO;
    // Despite the name, this is a byte count, and the track's buffer size is set to it in bytes.
    int MIN_FRAME_SIZE = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_FLOAT);

    // Example: a minimum of 3840 bytes gives 3840 / 4 / 2 = 480 frames.
    bufferFrames = MIN_FRAME_SIZE / 4 / 2; // 4 bytes per float sample, 2 channels
    chunkFrames = this.frameSize;
    // With 480 buffer frames, a position callback fires every 240 frames.
    notificationPeriod = bufferFrames / 2;

    new StringBuilder("AudioTrack creation with frame size: ").append(bufferFrames).append(" sample rate: ").append(sampleRate);

    AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder().setUsage(
      AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(
      AudioManager.STREAM_MUSIC);
    AudioFormat audioFormat = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
      .setSampleRate(sampleRate)
      .setChannelMask(channelMask)
      .build();

    // The low-latency flag is set only when SDK_INT equals N; from O on, the builder's performance
    // mode asks for low latency instead, and other levels get neither.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
      audioAttributes.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioTrack = new AudioTrack.Builder().setAudioFormat(audioFormat)
        .setAudioAttributes(audioAttributes.build())
        .setTransferMode(AudioTrack.MODE_STREAM)
        .setBufferSizeInBytes(MIN_FRAME_SIZE)
        .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
        .build();
    } else {
      // Pre-O constructor path with the same attributes, format, byte size and stream mode, plus a
      // newly generated audio session id.
      audioTrack = new AudioTrack(audioAttributes.build(), audioFormat, MIN_FRAME_SIZE, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // setBufferSizeInFrames exists from N onward and limits the usable buffer to bufferFrames.
      audioTrack.setBufferSizeInFrames(bufferFrames);
    }
    audioTrack.setPlaybackPositionUpdateListener(this);
    audioTrack.setPositionNotificationPeriod(notificationPeriod);
    // Starts muted; run() raises the volume to maximum after play().
    setVolume(AudioTrack.getMinVolume());

    // Sized as bufferFrames × 16; for example, 480 frames gives a capacity of 7680.
    int circularBufferSize = (bufferFrames * 2 * 4 * 2);
    circularBuffer = new CircularFloatBuffer(circularBufferSize);
  }

  /**
   * Adds the track's reported latency to the duration of the buffer, or returns -1 if the track is
   * released or the reflective call fails. Example: 20 ms reported plus 480 × 1000 / 48000 = 10 ms
   * gives 30.
   */
  final int getLatencyMillis() {
    if (audioTrack == null) {
      return -1;
    }
    int x = -1;
    try {
      // getLatency() is hidden API, so it is called through reflection
      Method getLatencyMethod = audioTrack.getClass()
        .getMethod("getLatency");
      x = (Integer) getLatencyMethod.invoke(audioTrack);
      x += (bufferFrames * 1000) / sampleRate;
      return x;
    } catch (Exception e) {
      x = -1;
    }
    return x;
  }

  /**
   * Muting is applied synchronously. Any other level is set from a new thread after 120 ms, using
   * whatever the field holds then, so the latest call wins. IllegalStateException from a released
   * or uninitialized track is swallowed.
   */
  final void setVolume(final float volume) {
    float min = AudioTrack.getMinVolume();
    this.volume = volume;
    if (volume == min) {
      try {
        if (audioTrack != null) audioTrack.setVolume(volume);
      } catch (IllegalStateException ignored) {
      }
    } else {
      (new Thread(new Runnable() {
        @Override public final void run() {
          try {
            Thread.sleep(120);
            try {
              if (audioTrack != null) audioTrack.setVolume(AudioThread.this.volume);
            } catch (IllegalStateException ignored) {
            }
          } catch (InterruptedException ignored) {
          }
        }
      })).start();
    }
  }

  /**
   * Clears primed first so run() stops writing, then mutes and pauses the track.
   */
  final void pause() {
    primed = false;
    if (audioTrack != null) {
      setVolume(AudioTrack.getMinVolume());
      audioTrack.pause();
    }
  }

  /**
   * Releases the track and nulls it before interrupting, so run()'s own cleanup is skipped. Errors
   * here are printed, and the interrupt still happens.
   */
  @Override public void interrupt() {
    try {
      if (audioTrack != null) {
        audioTrack.flush();
        audioTrack.stop();
        audioTrack.setPositionNotificationPeriod(0);
        audioTrack.release();
        audioTrack = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.interrupt();
  }

  @Override public void onMarkerReached(AudioTrack track) {
  }

  /**
   * Runs once per notificationPeriod frames and passes the period and rate so the activity can
   * convert frames to time.
   */
  @Override public void onPeriodicNotification(AudioTrack track) {
    WebFlowActivity.getInstance().onPlaybackPositionUpdate(notificationPeriod, sampleRate);
  }

  @Override public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
    // Holds chunkFrames floats, the same count requested from peek.
    final float[] stereo_float = new float[chunkFrames];
    primed = true;
    audioTrack.play();
    setVolume(AudioTrack.getMaxVolume());
    while (!Thread.interrupted()) {
      try {
        synchronized (this) {
          while (!primed) wait();
          if (this.primed) {
            // peek copies without consuming, so samples the track does not accept stay queued, and
            // read then drops exactly the count written. Both counts are float samples, not bytes.
            int peekedBytes = circularBuffer.peek(stereo_float, chunkFrames);
            if (peekedBytes > 0) {
              // WRITE_BLOCKING waits until the requested floats are queued, unless the track is
              // paused, stopped or flushed.
              int writtenBytes = audioTrack.write(stereo_float, 0, peekedBytes, AudioTrack.WRITE_BLOCKING);
              circularBuffer.read(stereo_float, writtenBytes, true);
            }
          }
        }
      } catch (InterruptedException e) {
        // Catching the exception clears the interrupt flag, so the loop condition alone would not
        // end the loop; break is required.
        break;
      } catch (Exception e) {
        // Other failures are printed, and the loop keeps going.
        e.printStackTrace();
      }
    }

    // Cleanup runs only if interrupt() has not already released the track.
    if (audioTrack != null) {
      audioTrack.flush();
      audioTrack.stop();
      audioTrack.setPositionNotificationPeriod(0);
      audioTrack.release();
      audioTrack = null;
    }
  }

  /**
   * Callback type for the primingDoneListener field.
   */
  public interface OnPrimingDoneListener {
    void onPrimingDone();
  }
}
