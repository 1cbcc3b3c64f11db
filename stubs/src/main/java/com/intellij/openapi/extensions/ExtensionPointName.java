// Stand-in for the IntelliJ Platform's ExtensionPointName: the extensions registered for an EP, in registration order.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.ExtensionBean;
import com.intellij.ide.plugins.PluginManagerCore;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionPointName<T> {
  private final String myName;

  public ExtensionPointName(@NotNull String name) {
    myName = name;
  }

  @SuppressWarnings("unchecked")
  public @NotNull List<T> getExtensionList() {
    List<T> result = new ArrayList<>();
    for (ExtensionBean bean : PluginManagerCore.getExtensions(myName)) result.add((T)bean.getInstance());
    return result;
  }

  @Override
  public String toString() {
    return myName;
  }
}
