// Stand-in for the Python plugin's PyCollectionType: a type whose iteration yields items of one type.
package com.jetbrains.python.psi.types;

import org.jetbrains.annotations.Nullable;

public interface PyCollectionType extends PyType {
  @Nullable PyType getIteratedItemType();
}
