/*
 * Callback reporting whether a user sync succeeded.
 */
package io.mimi.sdk.core;

interface UserSyncListener {
  void onUserSynced(boolean success);
}
