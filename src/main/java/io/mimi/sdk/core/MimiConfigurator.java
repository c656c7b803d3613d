/*
 * Process-wide bridge between app-supplied listeners and the native MimiNDK library. The setup
 * methods store credentials and configuration and push both to native code, and
 * updateConfiguration pushes later changes. Native code calls back with a preset payload, which
 * goes to the app's preset listener; on success, bypass is turned off, the configuration is
 * re-pushed and the user state listener is notified. setBypassWithCalibration records and pushes
 * the bypass state, asks the app to apply it, and for supported headphones can enable calibration
 * and play a bundled tone. A setup method must run before any method that reads configuration. The
 * bypass and calibration listeners are dereferenced without null checks.
 */
package io.mimi.sdk.core;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import io.mimi.sdk.listener.OnCalibrationModeEnableListener;
import io.mimi.sdk.listener.OnGenericCompletionListener;
import io.mimi.sdk.listener.OnLevelCorrectionModeEnableListener;
import io.mimi.sdk.listener.OnPresetPayloadListener;
import io.mimi.sdk.listener.OnProcessingBypassListener;
import io.mimi.sdk.listener.OnProcessingMixRatioPayloadListener;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Singleton held by a strong reference, so it stays alive for the life of the process.
 */
public class MimiConfigurator {
  /**
   * Weak reference returned by getInstance; the strong instance field keeps the object reachable,
   * so get() keeps returning it.
   */
  private static WeakReference<MimiConfigurator> instanceRef;
  private static MimiConfigurator instance;
  OnLevelCorrectionModeEnableListener levelCorrectionListener;
  MimiConfiguration configuration;
  MimiCredentials credentials;
  /**
   * Fetching this at construction also initializes UserManager and its native side.
   */
  private UserManager userManager = UserManager.getInstance();
  private OnCalibrationModeEnableListener calibrationModeListener;
  private boolean devMode = false;
  private OnProcessingMixRatioPayloadListener mixRatioPayloadListener;
  /**
   * Lowercase headphone type names for which calibration is offered.
   */
  private ArrayList<String> supportedHeadphoneTypes;
  private OnPresetPayloadListener presetPayloadListener;
  private OnProcessingBypassListener processingBypassListener;

  static {
    // Runs once at class initialization, before any native method here can be called.
    System.loadLibrary("MimiNDK");
  }

  /**
   * Publishes itself to both static fields; getInstance then replaces instanceRef with another
   * weak reference to the same object.
   */
  private MimiConfigurator() {
    instance = this;
    instanceRef = new WeakReference<>(this);
    supportedHeadphoneTypes = new ArrayList<>();
    supportedHeadphoneTypes.add("aventho wireless");
    supportedHeadphoneTypes.add("amiron wireless");
    supportedHeadphoneTypes.add("xelento wireless");
    JNIInit(); // JNI Setup
  }

  /**
   * Lazy and unsynchronized: the first call constructs the object, and later calls return the
   * strongly held instance through the weak reference.
   */
  public static MimiConfigurator getInstance() {
    if (instanceRef == null) instanceRef = new WeakReference<>(new MimiConfigurator());

    return instanceRef.get();
  }

  /**
   * JNIS
   */

  @SuppressWarnings("JniMissingFunction") native void JNIFetchPresetPayload();

  /**
   * Result is parsed with UUID.fromString in the preset callback, so it must be in UUID text form
   * when non-empty.
   */
  @SuppressWarnings("JniMissingFunction") native String JNIGetIdentifierForPresetInEffect();

  /**
   * Receives the dev flag, credentials and every configuration field; called only from applySetup.
   */
  @SuppressWarnings("JniMissingFunction")
  private native void JNISetup(
    boolean devMode, String partnerId, String partnerKey, String headphoneIdentifier,
    String headphoneType, String baseToken, String tokenTimestamp, String mimiEngineVersion,
    boolean mimiProcessingActive, byte[] mimiMixRatio);


  /**
   * Same configuration fields as setup, without credentials or dev flag.
   */
  @SuppressWarnings("JniMissingFunction")
  private native void JNIUpdateConfiguration(
    String headphoneIdentifier, String headphoneType, String baseToken, String tokenTimestamp,
    String mimiEngineVersion, boolean mimiProcessingActive, byte[] mimiMixRatio);

  @SuppressWarnings("JniMissingFunction") private native void JNIInit();


  /**
   * NOTE: this method is called from native code
   */
  private void JNIFetchPresetPayloadCallback(final byte[] payload) {
    // Given to the app along with the payload; the app reports through it whether the preset was
    // applied.
    OnGenericCompletionListener completionListener = new OnGenericCompletionListener() {
      @Override
      public final void onGenericCompletion(boolean success) {
        if (success) {
          OnGenericCompletionListener calibrationCompletionListener = new OnGenericCompletionListener() {
            @Override
            public void onGenericCompletion(boolean success) {
              WebFlowActivity.getInstance()
                .onProcessingCompletion(success);
            }
          };
          // On success, processing is un-bypassed, and the outcome of that change goes to
          // onProcessingCompletion.
          processingBypassListener.onProcessingBypass(false, calibrationCompletionListener);
          // bypassState matches the bypass that was just turned off on the listener.
          configuration.bypassState = false;
          updateConfiguration(configuration);
          userManager.notifyUserStateChange();
        }
        // Runs on both success and failure, posting the preset result to the UI thread.
        WebFlowActivity webFlow = WebFlowActivity.getInstance();
        webFlow.runOnUiThread(new PresetCompletionRunnable(webFlow, success));
      }
    };
    //SDK to handle corresponding preset identifier
    String identifier = JNIGetIdentifierForPresetInEffect();
    // 16 bytes that stay zero when native code returns no identifier.
    ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
    if (identifier != null && !identifier.isEmpty()) {
      // A malformed identifier makes fromString throw IllegalArgumentException, and the listener
      // is then never called.
      UUID uuid = UUID.fromString(identifier);
      // ByteBuffer defaults to big-endian, so the high 64 bits fill bytes 0 to 7 and the low bits
      // fill bytes 8 to 15.
      bb.putLong(uuid.getMostSignificantBits());
      bb.putLong(uuid.getLeastSignificantBits());
    }

    // Without a preset listener, the payload is dropped and the completion listener never runs.
    if (presetPayloadListener != null) {
      presetPayloadListener.onPresetPayload(payload, bb.array(), completionListener);
    }
  }


  final void setBypassWithCalibration(final boolean shouldBypass, final boolean andCalibrate) {
    OnGenericCompletionListener completionListener = new OnGenericCompletionListener() {
      @Override
      public final void onGenericCompletion(final boolean success) {
        // When andCalibrate is false, the bypass result is not reported anywhere.
        if (andCalibrate) {
          String headphoneType = configuration.getHeadphoneType();
          // Matching is case-insensitive on the stored type; for example, "Aventho Wireless"
          // matches, while a null type reports directly.
          if (headphoneType == null || !supportedHeadphoneTypes.contains(headphoneType.toLowerCase())) {
            WebFlowActivity.getInstance().onProcessingCompletion(success);
          } else {
            OnGenericCompletionListener calibrationCompletionListener = new OnGenericCompletionListener() {
              @Override
              public void onGenericCompletion(final boolean calibrationEnabled) {
                // When calibration is enabled, the tone plays if the web view is attached,
                // otherwise the activity finishes; in both cases the outer success is not
                // reported.
                if (calibrationEnabled) {
                  WebFlowActivity webFlow = WebFlowActivity.getInstance();
                  if (webFlow.webViewLayout != null && webFlow.webViewLayout.isAttachedToWindow()) {
                    try {
                      AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC);
                      MediaPlayer mMediaPlayer = new MediaPlayer();
                      mMediaPlayer.setAudioAttributes(audioAttributes.build());
                      mMediaPlayer.setOnCompletionListener(new CalibrationCompletionListener(webFlow, mMediaPlayer));
                      mMediaPlayer.setOnPreparedListener(new CalibrationPreparedListener(webFlow, mMediaPlayer));
                      AssetFileDescriptor descriptor = webFlow.getAssets()
                        .openFd("calibration_tone.wav");
                      mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                      // MediaPlayer allows the caller to close the descriptor once setDataSource
                      // returns.
                      descriptor.close();
                      // Returns immediately; the prepared listener set above runs when the player
                      // is ready.
                      mMediaPlayer.prepareAsync();

                    } catch (Exception ignored) {
                    }
                  } else {
                    webFlow.finish();
                  }
                  return;
                }
                // Calibration could not be enabled, so the outer bypass result is reported
                // instead.
                WebFlowActivity.getInstance().onProcessingCompletion(success);
              }
            };
            calibrationModeListener.onCalibrationModeEnable(calibrationCompletionListener);
          }
        }
      }
    };
    // The state is stored and pushed to native code before the app is asked to apply it.
    configuration.bypassState = shouldBypass;
    updateConfiguration(configuration);
    processingBypassListener.onProcessingBypass(shouldBypass, completionListener);
  }


  /**
   * PUB API
   */
  public boolean isDevMode() {
    return devMode;
  }

  public void setOnCalibrationModeEnableListener(OnCalibrationModeEnableListener listener) {
    this.calibrationModeListener = listener;
  }

  public void setOnLevelCorrectionModeEnableListener(OnLevelCorrectionModeEnableListener listener) {
    this.levelCorrectionListener = listener;
  }

  public void setOnPresetPayloadListener(OnPresetPayloadListener listener) {
    presetPayloadListener = listener;
  }

  public void setOnProcessingBypassListener(OnProcessingBypassListener listener) {
    this.processingBypassListener = listener;
  }

  public void setOnProcessingMixRatioPayloadListener(OnProcessingMixRatioPayloadListener listener) {
    this.mixRatioPayloadListener = listener;
  }

  /**
   * NOTE: only use this setup for development purposes.
   */
  public void setupForDevModeWithPartnerCredentials(
    MimiCredentials credentials, MimiConfiguration configuration) {
    // Marks dev mode and sends the full setup to native code.
    devMode = true;
    this.credentials = credentials;
    this.configuration = configuration;
    applySetup();
  }

  /**
   * NOTE: only use this setup for release purposes.
   */
  public void setupWithPartnerCredentials(
    MimiCredentials credentials, MimiConfiguration configuration) {
    // Same as the dev setup but with the dev flag cleared.
    devMode = false;
    this.credentials = credentials;
    this.configuration = configuration;
    applySetup();
  }

  /**
   * Replaces the stored configuration and sends every field to native code; a null argument throws
   * here.
   */
  public void updateConfiguration(MimiConfiguration configuration) {
    this.configuration = configuration;
    JNIUpdateConfiguration(
      this.configuration.getHeadphoneIdentifier(), this.configuration.getHeadphoneType(),
      this.configuration.getBaseToken(), this.configuration.getTokenTimestamp(), this.configuration.getMimiEngineVersion(),
      this.configuration.getMimiProcessingActive(), this.configuration.getMimiMixRatio());
  }

  /**
   * Requires credentials and configuration to be non-null; both setup methods set them just before
   * calling.
   */
  private void applySetup() {
    JNISetup(
      devMode, credentials.partnerId, credentials.partnerKey, configuration.getHeadphoneIdentifier(),
      configuration.getHeadphoneType(), configuration.getBaseToken(), configuration.getTokenTimestamp(),
      configuration.getMimiEngineVersion(), configuration.getMimiProcessingActive(),
      configuration.getMimiMixRatio());
  }
}
