package com.intellij.jinja.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JinjaClosingTagTools {

  /**
   * Requires "end", an optional "_", then at least one character: "endfor" gives "for",
   * "end_my_block" gives "my_block", and a bare "end" does not match.
   */
  private static final Pattern END_TAG_PATTERN = Pattern.compile("^end_?(.+)$");

  private JinjaClosingTagTools() {
  }

  /**
   * @param closingTagName closing tag name
   * @return opening tag name, null if closing tag does not imply opening tag
   */
  @Nullable
  public static String getOpeningByClosing(@NotNull String closingTagName) {
    Matcher matcher = END_TAG_PATTERN.matcher(closingTagName);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }

  /**
   * @param closingTagName closing tag name
   * @return opening tag name, or closingTagName, if opening name does not imply
   *
   * Use it if you don't know is closing tag implies opening tag or not.
   */
  @NotNull
  public static String getOpeningByClosingIfPossible(@NotNull String closingTagName) {
    String result = getOpeningByClosing(closingTagName);
    // Never null: names that do not match come back unchanged.
    return result != null ? result : closingTagName;
  }

  /**
   * @param openingTagName opening tag name
   * @return suggested closing tag name
   */
  @NotNull
  public static String suggestClosingTag(@NotNull String openingTagName) {
    // Names containing "_" get "end_": "my_block" becomes "end_my_block", "for" becomes "endfor".
    // Both map back through getOpeningByClosing.
    return openingTagName.contains("_") ? String.format("end_%s", openingTagName) : String.format("end%s", openingTagName);
  }

  /**
   * @param tagName tag name
   * @return is tag name starts with an end prefix
   *
   * At the moment, we recognize only following end prefixes:
   * - end
   * - end_
   */
  public static boolean isStartsWithEndPrefix(@NotNull String tagName) {
    return END_TAG_PATTERN.matcher(tagName).matches();
  }
}
