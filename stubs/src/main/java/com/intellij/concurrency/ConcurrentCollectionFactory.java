// Stand-in for the IDE host API.
package com.intellij.concurrency;

import com.intellij.util.containers.HashingStrategy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ConcurrentCollectionFactory {
  /** Only the canonical strategy (equals/hashCode) is served. */
  public static <K, V> ConcurrentMap<K, V> createConcurrentMap(HashingStrategy<? super K> strategy) { return new ConcurrentHashMap<>(); }
}
