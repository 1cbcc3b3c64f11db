// Stand-in for the IntelliJ Platform's LanguageExtension: extensions keyed by the "language" attribute of their beans;
// forLanguage falls back along the base languages.
package com.intellij.lang;

import com.intellij.ide.plugins.ExtensionBean;
import com.intellij.ide.plugins.PluginManagerCore;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LanguageExtension<T> {
  private final String myEpName;
  private final T myDefault;

  public LanguageExtension(@NotNull String epName) {
    this(epName, null);
  }

  public LanguageExtension(@NotNull String epName, @Nullable T defaultImplementation) {
    myEpName = epName;
    myDefault = defaultImplementation;
  }

  /** The first extension for the language, else for its base language (recursively), else the default. */
  public T forLanguage(@NotNull Language language) {
    for (Language l = language; l != null; l = l.getBaseLanguage()) {
      List<T> list = forKey(l);
      if (!list.isEmpty()) return list.get(0);
    }
    return myDefault;
  }

  /** The extensions for the language and then for its base languages. */
  public @NotNull List<T> allForLanguage(@NotNull Language language) {
    List<T> result = new ArrayList<>();
    for (Language l = language; l != null; l = l.getBaseLanguage()) result.addAll(forKey(l));
    return result;
  }

  /** The extensions registered for exactly this language, in registration order. */
  @SuppressWarnings("unchecked")
  public @NotNull List<T> forKey(@NotNull Language key) {
    List<T> result = new ArrayList<>();
    // This stub reads the registered beans again on every call, while the platform caches the
    // result per language.
    for (ExtensionBean bean : PluginManagerCore.getExtensions(myEpName)) {
      if (key.getID().equals(bean.getAttribute("language"))) result.add((T)bean.getInstance());
    }
    return result;
  }
}
