// Stand-in for the IntelliJ Platform's CollectionFactory: map factories (the "soft" map is a plain concurrent map here).
package com.intellij.util.containers;

import org.jetbrains.annotations.NotNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CollectionFactory {
  public static <K, V> @NotNull Map<K, V> createConcurrentSoftMap() {
    return new ConcurrentHashMap<>();
  }
}
