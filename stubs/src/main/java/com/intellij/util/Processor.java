// Stand-in for the IntelliJ Platform's Processor: a callback that returns false to stop the iteration.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
