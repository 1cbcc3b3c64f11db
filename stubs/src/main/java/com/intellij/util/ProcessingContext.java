// Stand-in for the IntelliJ Platform's ProcessingContext: a small key/value bag passed along completion calls.
package com.intellij.util;

public class ProcessingContext {
}
