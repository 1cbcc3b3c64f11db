// Stand-in for the IntelliJ Platform's Wrap: the wrap rule of a block (a value carrier).
package com.intellij.formatting;

public final class Wrap {
  private final WrapType myType;

  private Wrap(WrapType type) {
    myType = type;
  }

  public static Wrap createWrap(WrapType type, boolean wrapFirstElement) {
    return new Wrap(type);
  }

  @Override
  public String toString() {
    return myType.name();
  }
}
