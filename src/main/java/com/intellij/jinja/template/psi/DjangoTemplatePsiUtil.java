/*
 * Static helpers that link the template-language tree and the outer-language tree of the same
 * file. Given an outer-language element, the finder methods take the template element at its
 * start, climb to the largest ancestor that does not strictly cover the outer element's range, and
 * then collect that node and its following siblings until one ends past the outer element. The
 * other helpers test template-character leaves, read the variable name out of a tag, and step past
 * blank or comment elements.
 */
package com.intellij.jinja.template.psi;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.impl.DjangoOuterLanguageElement;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlDocument;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DjangoTemplatePsiUtil {

  private DjangoTemplatePsiUtil() {
  }

  /**
   * True only when the node's PSI is an outer-language element and its type is the
   * template-characters token. Both checks must pass.
   */
  public static boolean isTemplateCharacters(@NotNull ASTNode child) {
    return child.getPsi() instanceof DjangoOuterLanguageElement && child.getElementType() == DjangoTemplateTokenTypes.TEMPLATE_CHARACTERS;
  }

  /**
   * Strict containment: for [0,10) and [2,5) the result is true, but for two equal [0,10) ranges
   * it is false.
   */
  public static boolean containsButNotEqual(@NotNull final TextRange biggerRange, @NotNull final TextRange smallerRange) {
    return biggerRange.contains(smallerRange) && !biggerRange.equals(smallerRange);
  }

  @NotNull
  public static PsiElement biggestElementInside(@NotNull final PsiElement element, @NotNull PsiElement djangoElement) {
    // Climbs while the parent exists, is not the XML document, has a range, and does not strictly
    // contain the outer element. For an outer element at [5,20), climbing stops below a parent
    // spanning [0,30), and the current node is returned.
    while (djangoElement.getParent() != null &&
      !(djangoElement.getParent() instanceof XmlDocument) &&
      djangoElement.getParent().getTextRange() != null &&
      !containsButNotEqual(djangoElement.getParent().getTextRange(), element.getTextRange())
      ) {
      djangoElement = djangoElement.getParent();
    }


    return djangoElement;
  }

  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElement(PsiElement outerLanguageElement, TemplateLanguageFileViewProvider containingFileViewProvider) {
    PsiFile baseLangFile = containingFileViewProvider.getPsi(containingFileViewProvider.getBaseLanguage());
    // Without a base-language tree there is nothing to match, so the result is an empty mutable
    // list.
    if (baseLangFile == null) return new ArrayList<>();
    // Looks up the template leaf at the outer element's start offset in the base-language tree.
    PsiElement djangoElement = baseLangFile.findElementAt(outerLanguageElement.getTextRange().getStartOffset());
    return findAllDjangoElementsInsideOuterLanguageElementInner(outerLanguageElement, djangoElement);
  }

  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElement(PsiElement outerLanguageElement, PsiElement djangoElement) {
    // Gets the start element by looking up the outer element's text offset inside the given
    // element.
    djangoElement = djangoElement.findElementAt(outerLanguageElement.getTextOffset());

    return findAllDjangoElementsInsideOuterLanguageElementInner(outerLanguageElement, djangoElement);
  }

  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElementInner(PsiElement outerLanguageElement, PsiElement djangoElement) {
    List<PsiElement> djangoElements = new ArrayList<>();
    djangoElement = biggestElementInside(outerLanguageElement, djangoElement);
    // Adds the climbed element and then its next siblings while each one ends at or before the
    // outer element's end. The first sibling that ends past it, or running out of siblings, stops
    // the loop, so the results stay in document order.
    while (djangoElement != null && djangoElement.getTextRange().getEndOffset() <= outerLanguageElement.getTextRange().getEndOffset()) {
      djangoElements.add(djangoElement);
      djangoElement = djangoElement.getNextSibling();
    }
    return djangoElements;
  }

  @Nullable
  public static String getDjangoExpressionVariable(DjangoTagElementImpl djangoExpression) {
    // Takes the first variable reference found among the tag's descendants, or null when the tag
    // has none.
    Jinja2VariableReferenceImpl djangoVariable = PsiTreeUtil.findChildOfType(djangoExpression, Jinja2VariableReferenceImpl.class);
    if (null != djangoVariable) {
      return djangoVariable.getName();
    }
    return null;
  }

  public static boolean isWhiteSpaceOrComment(@NotNull final PsiElement element) {
    // Text that is blank after trimming also counts, so a plain text leaf holding only spaces is
    // treated like whitespace.
    return element.getText().trim().isEmpty() || element instanceof PsiComment || element instanceof PsiWhiteSpace;
  }

  public static PsiElement skipCommentsAndWhitespaces(@NotNull final PsiElement element, final boolean skipActively) {
    // Without active skipping, a non-blank element is returned unchanged. With active skipping,
    // the search moves forward even when the element itself is not blank.
    if (!skipActively && !isWhiteSpaceOrComment(element)) {
      return element;
    }

    PsiElement skipped = PsiTreeUtil.skipWhitespacesAndCommentsForward(element);
    // The PSI helper skips only whitespace and comment types, so this loop also steps over
    // blank-text elements. The result is null once the tree runs out.
    while (skipped != null && isWhiteSpaceOrComment(skipped)) {
      skipped = PsiTreeUtil.skipWhitespacesAndCommentsForward(skipped);
    }

    return skipped;
  }
}
