/*
 * Resolves a test name by looking up its text among the tests that Jinja2TagLibrary loads for the
 * containing file, and offers the same tests as completion variants. The list is reloaded on every
 * resolve and getVariants call.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.ref.Jinja2Reference;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyFunction;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class Jinja2TestReference extends Jinja2Reference {
  protected Jinja2TestReference(@NotNull Jinja2TestName element) {
    super(element);
  }

  @Override
  public PsiElement resolve() {
    Collection<Pair<String, PyFunction>> tests = Jinja2TagLibrary.loadTests(getElement().getContainingFile());
    return Jinja2TagLibrary.resolveInList(getElement().getText(), tests);
  }

  @NotNull
  @Override
  public Object[] getVariants() {
    Collection<Pair<String, PyFunction>> tests = Jinja2TagLibrary.loadTests(getElement().getContainingFile());
    return TagLibrary.createLookupElements(tests);
  }
}
