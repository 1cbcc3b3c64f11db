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

  public static boolean isTemplateCharacters(@NotNull ASTNode child) {
    return child.getPsi() instanceof DjangoOuterLanguageElement &&
           child.getElementType() == DjangoTemplateTokenTypes.TEMPLATE_CHARACTERS;
  }

  public static boolean containsButNotEqual(@NotNull TextRange biggerRange, @NotNull TextRange smallerRange) {
    return biggerRange.contains(smallerRange) && !biggerRange.equals(smallerRange);
  }

  public static @NotNull PsiElement biggestElementInside(@NotNull PsiElement element, @NotNull PsiElement djangoElement) {
    while (djangoElement.getParent() != null && !(djangoElement.getParent() instanceof XmlDocument)) {
      if (djangoElement.getParent().getTextRange() == null ||
          containsButNotEqual(djangoElement.getParent().getTextRange(), element.getTextRange())) {
        break;
      }
      djangoElement = djangoElement.getParent();
    }
    return djangoElement;
  }

  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElement(PsiElement outerLangElement,
                                                                                 TemplateLanguageFileViewProvider vProvider) {
    PsiFile psi = vProvider.getPsi(vProvider.getBaseLanguage());
    if (psi == null) {
      return new ArrayList<>();
    }
    PsiElement el = psi.findElementAt(outerLangElement.getTextRange().getStartOffset());
    return findAllDjangoElementsInsideOuterLanguageElementInner(outerLangElement, el);
  }

  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElement(PsiElement outerLangElement, PsiElement djangoElement) {
    djangoElement = djangoElement.findElementAt(outerLangElement.getTextOffset());
    return findAllDjangoElementsInsideOuterLanguageElementInner(outerLangElement, djangoElement);
  }

  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElementInner(PsiElement outerLangElement,
                                                                                      PsiElement djangoElement) {
    List<PsiElement> list = new ArrayList<>();
    djangoElement = biggestElementInside(outerLangElement, djangoElement);
    while (djangoElement != null &&
           djangoElement.getTextRange().getEndOffset() <= outerLangElement.getTextRange().getEndOffset()) {
      list.add(djangoElement);
      djangoElement = djangoElement.getNextSibling();
    }
    return list;
  }

  public static @Nullable String getDjangoExpressionVariable(DjangoTagElementImpl element) {
    Jinja2VariableReferenceImpl ref = PsiTreeUtil.findChildOfType(element, Jinja2VariableReferenceImpl.class);
    return ref != null ? ref.getName() : null;
  }

  public static boolean isWhiteSpaceOrComment(@NotNull PsiElement element) {
    return element.getText().trim().isEmpty() ||
           element instanceof PsiComment ||
           element instanceof PsiWhiteSpace;
  }

  public static PsiElement skipCommentsAndWhitespaces(@NotNull PsiElement element, boolean strict) {
    if (!strict && !isWhiteSpaceOrComment(element)) return element;

    PsiElement candidate = PsiTreeUtil.skipWhitespacesAndCommentsForward(element);

    while (candidate != null && isWhiteSpaceOrComment(candidate)) {
      candidate = PsiTreeUtil.skipWhitespacesAndCommentsForward(candidate);
    }

    return candidate;
  }
}
