// Stand-in for the IntelliJ Platform's PsiTreeUtil: searches over the PSI tree (descendants in document order, direct
// children, ancestors up to the file, siblings, whitespace skipping).
package com.intellij.psi.util;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.search.PsiElementFilter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PsiTreeUtil {
  /** The first strict descendant of the class, depth-first in document order. */
  public static <T extends PsiElement> @Nullable T findChildOfType(@Nullable PsiElement element, @NotNull Class<T> aClass) {
    return findChildOfAnyType(element, true, aClass);
  }

  @SafeVarargs
  public static <T extends PsiElement> @Nullable T findChildOfAnyType(@Nullable PsiElement element, Class<? extends T> @NotNull ... classes) {
    return findChildOfAnyType(element, true, classes);
  }

  @SafeVarargs
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> @Nullable T findChildOfAnyType(@Nullable PsiElement element, boolean strict,
                                                                      Class<? extends T> @NotNull ... classes) {
    if (element == null) return null;
    if (!strict && instanceOf(element, classes)) return (T)element;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      T found = findChildOfAnyType(child, false, classes);
      if (found != null) return found;
    }
    return null;
  }

  /** All strict descendants of the class, in document order. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> @NotNull Collection<T> findChildrenOfType(@Nullable PsiElement element, @NotNull Class<? extends T> aClass) {
    List<T> result = new ArrayList<>();
    if (element != null) {
      for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) collect(child, new Class[]{aClass}, result);
    }
    return result;
  }

  /** The element itself and its descendants that are of one of the classes, in document order. */
  @SafeVarargs
  public static <T extends PsiElement> @NotNull Collection<T> collectElementsOfType(@Nullable PsiElement element, Class<T> @NotNull ... classes) {
    List<T> result = new ArrayList<>();
    if (element != null) collect(element, classes, result);
    return result;
  }

  /** The element itself and its descendants that the filter accepts, in document order. */
  public static PsiElement @NotNull [] collectElements(@Nullable PsiElement element, @NotNull PsiElementFilter filter) {
    List<PsiElement> result = new ArrayList<>();
    if (element != null) collectFiltered(element, filter, result);
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @SuppressWarnings("unchecked")
  private static <T> void collect(PsiElement element, Class<? extends T>[] classes, List<T> result) {
    if (instanceOf(element, classes)) result.add((T)element);
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) collect(child, classes, result);
  }

  private static void collectFiltered(PsiElement element, PsiElementFilter filter, List<PsiElement> result) {
    if (filter.isAccepted(element)) result.add(element);
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) collectFiltered(child, filter, result);
  }

  private static boolean instanceOf(Object o, Class<?>[] classes) {
    for (Class<?> c : classes) {
      if (c.isInstance(o)) return true;
    }
    return false;
  }

  /** The first direct child of the class. */
  public static <T extends PsiElement> @Nullable T getChildOfType(@Nullable PsiElement element, @NotNull Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  /** The direct children of the class, or null when there are none. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T @Nullable [] getChildrenOfType(@Nullable PsiElement element, @NotNull Class<T> aClass) {
    List<T> list = new ArrayList<>();
    for (PsiElement child = element == null ? null : element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) list.add(aClass.cast(child));
    }
    return list.isEmpty() ? null : list.toArray((T[])Array.newInstance(aClass, list.size()));
  }

  /** The nearest strict ancestor of the class, not looking above the file. */
  public static <T extends PsiElement> @Nullable T getParentOfType(@Nullable PsiElement element, @NotNull Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T extends PsiElement> @Nullable T getParentOfType(@Nullable PsiElement element, @NotNull Class<T> aClass, boolean strict) {
    if (element == null) return null;
    if (strict) {
      if (element instanceof PsiFile) return null;
      element = element.getParent();
    }
    while (element != null && !aClass.isInstance(element)) {
      if (element instanceof PsiFile) return null;
      element = element.getParent();
    }
    return aClass.cast(element);
  }

  public static <T extends PsiElement> @Nullable T getPrevSiblingOfType(@Nullable PsiElement element, @NotNull Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement e = element.getPrevSibling(); e != null; e = e.getPrevSibling()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
    }
    return null;
  }

  public static <T extends PsiElement> @Nullable T getNextSiblingOfType(@Nullable PsiElement element, @NotNull Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement e = element.getNextSibling(); e != null; e = e.getNextSibling()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
    }
    return null;
  }

  public static @Nullable PsiElement skipWhitespacesForward(@Nullable PsiElement element) {
    return skip(element, false);
  }

  public static @Nullable PsiElement skipWhitespacesAndCommentsForward(@Nullable PsiElement element) {
    return skip(element, true);
  }

  private static PsiElement skip(PsiElement element, boolean comments) {
    PsiElement e = element == null ? null : element.getNextSibling();
    while (e instanceof PsiWhiteSpace || comments && e instanceof PsiComment) e = e.getNextSibling();
    return e;
  }
}
