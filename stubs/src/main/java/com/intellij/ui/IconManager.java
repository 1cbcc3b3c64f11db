// Stand-in for the IntelliJ Platform's IconManager: platform icons as plain, named, empty icons.
package com.intellij.ui;

import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;
import java.util.EnumMap;
import java.util.Map;

public final class IconManager {
  private static final IconManager INSTANCE = new IconManager();
  private final Map<PlatformIcons, Icon> myIcons = new EnumMap<>(PlatformIcons.class);

  private IconManager() {
  }

  public static @NotNull IconManager getInstance() {
    return INSTANCE;
  }

  /**
   * Each id maps to one cached PlainIcon that draws nothing, where the platform returns icons that
   * paint an image.
   */
  public synchronized @NotNull Icon getPlatformIcon(@NotNull PlatformIcons id) {
    return myIcons.computeIfAbsent(id, key -> new PlainIcon(key.name()));
  }

  /** A 16x16 icon that paints nothing and prints its name. */
  public static final class PlainIcon implements Icon {
    private final String myName;

    public PlainIcon(@NotNull String name) {
      myName = name;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }

    @Override
    public String toString() {
      return myName;
    }
  }
}
