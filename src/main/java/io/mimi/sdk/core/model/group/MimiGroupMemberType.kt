/*
 * Kinds of group member, produced by MimiGroupMemberMapper through its type mapper.
 */
package io.mimi.sdk.core.model.group

enum class MimiGroupMemberType { ALIAS_USER, MIMI_USER }
