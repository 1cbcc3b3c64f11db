// Stand-in for the IntelliJ Platform's MultiMap: a map from a key to a list of values, in insertion order.
package com.intellij.util.containers;

import org.jetbrains.annotations.NotNull;

import java.util.*;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> myMap = new LinkedHashMap<>();

  public static <K, V> @NotNull MultiMap<K, V> create() {
    return new MultiMap<>();
  }

  public void putValue(K key, V value) {
    myMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  public boolean containsKey(K key) {
    return myMap.containsKey(key);
  }

  public @NotNull Collection<V> get(K key) {
    Collection<V> values = myMap.get(key);
    return values == null ? Collections.emptyList() : values;
  }

  public Collection<V> remove(K key) {
    return myMap.remove(key);
  }
}
