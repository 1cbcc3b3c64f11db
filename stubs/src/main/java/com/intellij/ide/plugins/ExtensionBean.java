// Stand-in for the IntelliJ Platform's extension bean: one <extension .../> element of a descriptor, with a lazily made
// instance (implementationClass, else implementation, instance, serviceImplementation; fieldName: that static field).
package com.intellij.ide.plugins;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public final class ExtensionBean {
  private final String myEpName;
  private final Map<String, String> myAttributes;
  private Object myInstance;

  ExtensionBean(@NotNull String epName, @NotNull Map<String, String> attributes) {
    myEpName = epName;
    myAttributes = attributes;
  }

  public @Nullable String getAttribute(@NotNull String name) {
    return myAttributes.get(name);
  }

  public @Nullable String getImplementationClassName() {
    for (String key : new String[]{"implementationClass", "implementation", "instance", "serviceImplementation"}) {
      String value = myAttributes.get(key);
      if (value != null) return value;
    }
    return null;
  }

  public synchronized @NotNull Object getInstance() {
    if (myInstance == null) {
      String className = getImplementationClassName();
      if (className == null) throw new IllegalStateException("No implementation class in " + this);
      try {
        Class<?> cl = Class.forName(className, true, ExtensionBean.class.getClassLoader());
        String fieldName = myAttributes.get("fieldName");
        if (fieldName != null) {
          Field field = cl.getDeclaredField(fieldName);
          field.setAccessible(true);
          myInstance = field.get(null);
        }
        else {
          Constructor<?> constructor = cl.getDeclaredConstructor();
          constructor.setAccessible(true);
          myInstance = constructor.newInstance();
        }
      }
      catch (ReflectiveOperationException | LinkageError e) {
        throw new IllegalStateException("Cannot create the extension " + this, e);
      }
    }
    return myInstance;
  }

  @Override
  public String toString() {
    return myEpName + myAttributes;
  }
}
