/*
 * Forwards a generic completion result to the current WebFlowActivity's onProcessingCompletion;
 * the configurator passed in is only stored.
 */
package io.mimi.sdk.core;

import io.mimi.sdk.listener.OnGenericCompletionListener;

final class ConfiguratorCompletionListener implements OnGenericCompletionListener {
   final MimiConfigurator configurator;

   ConfiguratorCompletionListener(MimiConfigurator configurator) {
      this.configurator = configurator;
   }

   @Override
   public final void onGenericCompletion(boolean success) {
      WebFlowActivity.getInstance().onProcessingCompletion(success);
   }
}
