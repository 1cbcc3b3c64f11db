/*
 * Models an import tag that binds an alias to another template. When declarations are collected,
 * the alias is reported only if the imported file resolves. It is resolved through the project's
 * Jinja2 customization from the tag's string literal, and its type is a template type wrapping
 * that file.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.jinja.template.Jinja2Customization;
import com.intellij.jinja.template.Jinja2CustomizationUtil;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.template.lang.core.templateLanguages.TemplateFileReferenceSet;
import com.jetbrains.python.psi.types.PyType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2ImportTag extends Jinja2ImportTagBase implements VariableDeclaringTag {
  public Jinja2ImportTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "Jinja2ImportTag";
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    // Only the first direct named-expression child is taken as the alias; without one, nothing is
    // declared and processing continues.
    Jinja2NamedExpressionImpl namedExpression = PsiTreeUtil.getChildOfType(this, Jinja2NamedExpressionImpl.class);
    if (namedExpression != null) {
      String name = namedExpression.getName();
      String targetName = processor.getTargetName();
      // A null target name accepts any alias; otherwise only an exact match is resolved, which
      // avoids file resolution for unrelated lookups.
      if (targetName == null || targetName.equals(name)) {
        PsiFile importedFile = resolveImportedFile();
        if (importedFile != null) {
          // Returning false passes on the processor's request to stop the whole walk.
          if (!processor.processVariableDeclaration(name, importedFile, this)) return false;
        }
      }
    }
    return true;
  }

  @Nullable
  private PsiFile resolveImportedFile() {
    Jinja2StringLiteral literal = getFileReferenceLiteral();
    if (literal == null) {
      return null;
    }

    Jinja2Customization jinja2Customization = Jinja2CustomizationUtil.INSTANCE.getJinja2CustomizationProvider(literal.getProject());
    TemplateFileReferenceSet referenceSet = jinja2Customization.getTemplateReferenceSetProvider(literal);
    // The last reference covers the final path segment, so its target is the file the whole path
    // names.
    final FileReference reference = referenceSet.getLastReference();
    if (reference != null) {
      PsiFileSystemItem result = reference.resolve();
      // A resolved directory or other non-file item yields null.
      return result instanceof PsiFile ? (PsiFile)result : null;
    }

    return null;
  }

  @Override
  public PyType computeVariableType() {
    PsiFile psiFile = resolveImportedFile();
    // An unresolved path gives a null type rather than an empty template type.
    return psiFile != null ? new Jinja2TemplateType(psiFile) : null;
  }
}
