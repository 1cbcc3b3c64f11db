// Stand-in for the IntelliJ Platform's TextAttributesKey: a named highlighting key with an optional fallback key (one per name).
package com.intellij.openapi.editor.colors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextAttributesKey {
  private static final Map<String, TextAttributesKey> KEYS = new ConcurrentHashMap<>();

  private final String myExternalName;

  private TextAttributesKey(String externalName) {
    myExternalName = externalName;
  }

  public static @NotNull TextAttributesKey createTextAttributesKey(@NotNull String externalName) {
    return createTextAttributesKey(externalName, null);
  }

  public static @NotNull TextAttributesKey createTextAttributesKey(@NotNull String externalName, @Nullable TextAttributesKey fallbackAttributeKey) {
    // The fallback argument is dropped; the platform's key keeps it as its fallback.
    return KEYS.computeIfAbsent(externalName, TextAttributesKey::new);
  }

  public @NotNull String getExternalName() {
    return myExternalName;
  }

  @Override
  public String toString() {
    return myExternalName;
  }
}
