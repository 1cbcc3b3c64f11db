// Stand-in for the IntelliJ Platform's Condition: a predicate over one value.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);
}
