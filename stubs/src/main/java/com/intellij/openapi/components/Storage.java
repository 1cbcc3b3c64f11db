// Stand-in for the IntelliJ Platform's Storage annotation: the file (in the options folder) a state is kept in.
package com.intellij.openapi.components;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Storage {
  String value() default "";
}
