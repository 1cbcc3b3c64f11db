// Stand-in for the IntelliJ Platform's Spacing: the spacing rule between two blocks (a value carrier).
package com.intellij.formatting;

public final class Spacing {
  private final int myMinSpaces, myMaxSpaces, myMinLineFeeds, myKeepBlankLines;
  private final boolean myKeepLineBreaks;

  private Spacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    myMinSpaces = minSpaces;
    myMaxSpaces = maxSpaces;
    myMinLineFeeds = minLineFeeds;
    myKeepLineBreaks = keepLineBreaks;
    myKeepBlankLines = keepBlankLines;
  }

  public static Spacing createSpacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    return new Spacing(minSpaces, maxSpaces, minLineFeeds, keepLineBreaks, keepBlankLines);
  }

  @Override
  public String toString() {
    return "Spacing(" + myMinSpaces + ".." + myMaxSpaces + ", lf=" + myMinLineFeeds + ", keepBreaks=" + myKeepLineBreaks
           + ", keepBlank=" + myKeepBlankLines + ")";
  }
}
