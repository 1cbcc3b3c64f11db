// Stand-in for the IntelliJ Platform's XmlSerializerUtil: copies bean properties (getX/isX to setX) and public fields.
package com.intellij.util.xmlb;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class XmlSerializerUtil {
  public static <T> void copyBean(@NotNull T from, @NotNull T to) {
    try {
      for (Method getter : from.getClass().getMethods()) {
        String name = propertyName(getter);
        if (name == null) continue;
        Method setter = findSetter(to.getClass(), name, getter.getReturnType());
        if (setter != null) setter.invoke(to, getter.invoke(from));
      }
      for (Field field : from.getClass().getFields()) {
        int m = field.getModifiers();
        if (!Modifier.isStatic(m) && !Modifier.isFinal(m)) field.set(to, field.get(from));
      }
    }
    catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  /** The property name of a getter ("getFoo"/"isFoo" gives "Foo"), or null if it is not a bean getter. */
  public static String propertyName(@NotNull Method m) {
    if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) return null;
    String n = m.getName();
    if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class) return n.substring(3);
    if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) return n.substring(2);
    return null;
  }

  public static Method findSetter(@NotNull Class<?> cl, @NotNull String property, @NotNull Class<?> type) {
    try {
      return cl.getMethod("set" + property, type);
    }
    catch (NoSuchMethodException e) {
      return null;
    }
  }
}
