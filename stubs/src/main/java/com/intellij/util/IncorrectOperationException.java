// Stand-in for the IntelliJ Platform's IncorrectOperationException: an unchecked failure of a PSI modification.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
  public IncorrectOperationException() {
  }

  public IncorrectOperationException(String message) {
    super(message);
  }
}
