// Stand-in for the IntelliJ Platform's org.jetbrains.annotations.Contract: documents a method's contract (no effect here).
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Contract {
  boolean pure() default false;

  String mutates() default "";
}
