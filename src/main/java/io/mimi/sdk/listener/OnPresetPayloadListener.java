/*
 * Callback receiving a preset payload and its identifier as bytes, plus a completion listener.
 */
package io.mimi.sdk.listener;

public interface OnPresetPayloadListener {
  void onPresetPayload(byte[] payload, byte[] payloadIdentifier, OnGenericCompletionListener listener);
}
