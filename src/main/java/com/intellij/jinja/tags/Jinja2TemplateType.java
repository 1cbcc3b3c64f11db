/*
 * Exposes a template file's macros as members of a Python type, so a reference to the template can
 * resolve and complete macro names. Both resolveMember and getCompletionVariants go through
 * visitMacroTags, which walks the file's Jinja2 tree again on every call. Nothing is cached
 * between calls.
 */
package com.intellij.jinja.tags;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jinja.Jinja2Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveElementVisitor;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.Processor;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.PyType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2TemplateType implements PyType {
  /**
   * The file whose view provider supplies the Jinja2 tree; only its Jinja2-language root is
   * searched.
   */
  private final PsiFile myFile;

  public Jinja2TemplateType(PsiFile file) {
    myFile = file;
  }

  @Override
  public List<? extends RatedResolveResult> resolveMember(@NotNull final String name,
                                                          @Nullable PyExpression location,
                                                          @NotNull AccessDirection direction,
                                                          @NotNull PyResolveContext resolveContext) {
    // Every macro whose name equals the requested one is returned, each with rate 0, so duplicate
    // macro names give several results and an unknown name gives an empty list.
    final List<RatedResolveResult> result = new ArrayList<RatedResolveResult>();
    visitMacroTags(new Processor<Jinja2MacroTag>() {
      public boolean process(Jinja2MacroTag jinja2MacroTag) {
        if (name.equals(jinja2MacroTag.getName())) {
          result.add(new RatedResolveResult(0, jinja2MacroTag));
        }
        // Returning true asks for the walk to go on, though visitMacroTags ignores the returned
        // value.
        return true;
      }
    });
    return result;
  }

  private void visitMacroTags(final Processor<Jinja2MacroTag> processor) {
    // A template view provider can hold several language trees, and only the Jinja2 one holds
    // macro tags; a file without that tree yields no macros.
    final PsiFile psi = myFile.getViewProvider().getPsi(Jinja2Language.INSTANCE);
    if (psi == null) {
      return;
    }
    psi.acceptChildren(new PsiRecursiveElementVisitor() {
      @Override
      public void visitElement(@NotNull PsiElement element) {
        // Recursing before the instanceof check means nested macros are handed to the processor
        // before the macro that encloses them.
        super.visitElement(element);
        if (element instanceof Jinja2MacroTag) {
          processor.process((Jinja2MacroTag)element);
        }
      }
    });
  }

  @Override
  public Object[] getCompletionVariants(String completionPrefix, PsiElement location, ProcessingContext context) {
    final List<Object> result = new ArrayList<Object>();
    visitMacroTags(new Processor<Jinja2MacroTag>() {
      public boolean process(Jinja2MacroTag jinja2MacroTag) {
        String name = jinja2MacroTag.getName();
        // Macros without a name are skipped because a lookup string is needed; the completion
        // prefix is not used here, so every named macro is offered.
        if (name != null) {
          result.add(LookupElementBuilder.create(jinja2MacroTag, name).withIcon(
            IconManager.getInstance().getPlatformIcon(PlatformIcons.Method)));
        }
        return true;
      }
    });
    return ArrayUtil.toObjectArray(result);
  }

  @Override
  public String getName() {
    return "Jinja2TemplateType(" + myFile.getName() + ")";
  }

  @Override
  public boolean isBuiltin() {
    return false;
  }

  @Override
  public void assertValid(String message) {
  }
}
