// Stand-in for the IntelliJ Platform's org.jetbrains.annotations.NonNls: marks text that is not to be translated.
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE,
  ElementType.PACKAGE, ElementType.TYPE_USE})
public @interface NonNls {
}
