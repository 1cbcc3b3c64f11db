// Stand-in for the IntelliJ Platform's PlatformIcons: ids of the platform icons used here.
package com.intellij.ui;

public enum PlatformIcons { Parameter, Method, Variable }
