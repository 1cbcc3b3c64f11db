// Stand-in for the IntelliJ Platform's TokenSet: an immutable set of element types (contains(null) is false).
package com.intellij.psi.tree;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(Collections.emptySet());

  private final Set<IElementType> myTypes;

  private TokenSet(Set<IElementType> types) {
    myTypes = types;
  }

  public static @NotNull TokenSet create(IElementType @NotNull ... types) {
    return new TokenSet(new LinkedHashSet<>(Arrays.asList(types)));
  }

  public static @NotNull TokenSet orSet(TokenSet @NotNull ... sets) {
    Set<IElementType> types = new LinkedHashSet<>();
    for (TokenSet set : sets) types.addAll(set.myTypes);
    return new TokenSet(types);
  }

  public boolean contains(@Nullable IElementType t) {
    return t != null && myTypes.contains(t);
  }

  /**
   * Gives types in insertion order, while the platform's bit-set TokenSet lists them in
   * element-type index order.
   */
  public IElementType @NotNull [] getTypes() {
    return myTypes.toArray(IElementType.EMPTY_ARRAY);
  }

  @Override
  public String toString() {
    return myTypes.toString();
  }
}
