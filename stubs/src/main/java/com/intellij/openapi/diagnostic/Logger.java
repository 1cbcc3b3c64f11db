// Stand-in for the IntelliJ Platform's Logger: writes warnings and errors to stderr (debug/info only with -Djinja2.debug).
package com.intellij.openapi.diagnostic;

import org.jetbrains.annotations.NotNull;

public class Logger {
  private static final boolean DEBUG = Boolean.getBoolean("jinja2.debug");
  private final String myName;

  protected Logger(String name) {
    myName = name;
  }

  public static @NotNull Logger getInstance(@NotNull Class<?> cl) {
    return new Logger(cl.getName());
  }

  public void error(String message, Throwable t) {
    print("ERROR", message, t);
  }

  public boolean assertTrue(boolean value) {
    return assertTrue(value, "Assertion failed");
  }

  public boolean assertTrue(boolean value, Object message) {
    if (!value) error(String.valueOf(message), new Throwable());
    return value;
  }

  private void print(String level, String message, Throwable t) {
    System.err.println("[" + level + "] " + myName + ": " + message);
    // Only with -Djinja2.debug is the trace printed; the platform's Logger always logs an error's
    // throwable.
    if (t != null && DEBUG) t.printStackTrace();
  }
}
