// Stand-in for the IntelliJ Platform's ArrayUtilRt: shared empty arrays and array conversions.
package com.intellij.util;

public class ArrayUtilRt {
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
