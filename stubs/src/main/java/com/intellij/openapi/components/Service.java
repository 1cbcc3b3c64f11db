// Stand-in for the IntelliJ Platform's Service annotation: marks a light service (any class works as a service here).
package com.intellij.openapi.components;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
  Level[] value() default {};

  enum Level {
    APP, PROJECT
  }
}
