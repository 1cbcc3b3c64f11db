// Stand-in for the IntelliJ Platform's AllIcons: the icons used here, as plain named icons.
package com.intellij.icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

public final class AllIcons {
  public static final class Actions {
    public static final Icon Stub = new IconManager.PlainIcon("Actions.Stub");
  }
}
