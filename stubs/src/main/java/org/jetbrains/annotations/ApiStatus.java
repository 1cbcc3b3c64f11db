// Stand-in for the IntelliJ Platform's org.jetbrains.annotations.ApiStatus: API status markers (no effect here).
package org.jetbrains.annotations;

import java.lang.annotation.*;

public final class ApiStatus {
  @Documented
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR, ElementType.PACKAGE})
  public @interface Internal {
  }
}
