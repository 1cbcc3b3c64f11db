// Stand-in for the IntelliJ Platform's Indent: the indent kind of a block relative to its parent (shared instances).
package com.intellij.formatting;

public final class Indent {
  /**
   * Only none and normal kinds exist here, unlike the platform, which also has continuation, space
   * and absolute indents.
   */
  public enum Type { NONE, NORMAL }

  private static final Indent NONE = new Indent(Type.NONE);
  private static final Indent NORMAL = new Indent(Type.NORMAL);

  private final Type myType;

  private Indent(Type type) {
    myType = type;
  }

  public static Indent getNoneIndent() {
    return NONE;
  }

  public static Indent getNormalIndent() {
    return NORMAL;
  }

  @Override
  public String toString() {
    return myType.name();
  }
}
