// Stand-in for the IntelliJ Platform's NlsContexts: localization-context annotations (no effect here).
package com.intellij.openapi.util;

import java.lang.annotation.*;

public final class NlsContexts {
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
  public @interface ParsingError {
  }
}
