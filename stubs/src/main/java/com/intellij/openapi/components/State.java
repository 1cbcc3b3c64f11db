// Stand-in for the IntelliJ Platform's State annotation: the component name and storage file of a PersistentStateComponent.
package com.intellij.openapi.components;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface State {
  String name();

  Storage[] storages() default {};
}
