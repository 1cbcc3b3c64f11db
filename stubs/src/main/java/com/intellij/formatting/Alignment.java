// Stand-in for the IntelliJ Platform's Alignment: an identity token shared by blocks aligned together.
package com.intellij.formatting;

public final class Alignment {
  private Alignment() {
  }

  public static Alignment createAlignment() {
    return new Alignment();
  }

  @Override
  public String toString() {
    return "Alignment@" + Integer.toHexString(System.identityHashCode(this));
  }
}
