/*
 * Supplies one template language's tag vocabulary (core, block and per-container inner tags, plus
 * for-loop names), and collects or resolves the filters and tags loaded into a template file.
 */
package com.intellij.jinja.model;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyFunction;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface TemplateLanguageTagLibrary {
  Set<String> getCoreTags();

  /**
   * Core tags whose name is followed by parenthesised arguments.
   */
  Collection<String> getCoreParameterizedTags();

  boolean isBlockTag(String name);

  /**
   * TagLibrary iterates the result with no null check, so an empty array means there are no inner
   * tags.
   */
  String[] getInnerTags(String containerName);

  String getForLoopIterator();

  String[] getForLoopAttributes();


  Collection<Pair<String, PyFunction>> collectLoadedFilters(PsiFile file);

  @Nullable
  PsiElement resolveFilter(PsiFile file, String filterName);

  Collection<String> collectLoadedTags(PsiFile file);

  @Nullable
  PsiElement resolveTag(PsiFile file, String tagName);
}
