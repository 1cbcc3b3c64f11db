// Stand-in for the IntelliJ Platform's QualifiedName: a dotted name as a list of components.
package com.intellij.psi.util;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QualifiedName {
  private final List<String> myComponents;

  private QualifiedName(List<String> components) {
    myComponents = components;
  }

  public static @NotNull QualifiedName fromComponents(String @NotNull ... components) {
    return new QualifiedName(new ArrayList<>(Arrays.asList(components)));
  }

  public @NotNull List<String> getComponents() {
    return myComponents;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof QualifiedName q && myComponents.equals(q.myComponents);
  }

  @Override
  public int hashCode() {
    return myComponents.hashCode();
  }

  @Override
  public String toString() {
    return String.join(".", myComponents);
  }
}
