/*
 * Holds a partner id and key, which MimiConfigurator reads directly when passing setup to native
 * code.
 */
package io.mimi.sdk.core;

public class MimiCredentials {
  String partnerId;
  String partnerKey;

  /**
   * NOTE: "Default" constructor.
   */
  public MimiCredentials(String partnerId, String partnerKey) {
    this.partnerId = partnerId;
    this.partnerKey = partnerKey;
  }
}
