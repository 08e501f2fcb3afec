// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon;

/** A reference that says what to show when it does not resolve: a MessageFormat pattern, {0} the reference text. */
public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
