// Stand-in for the IntelliJ Platform's annotation session: an AnnotationHolder that collects each created annotation
// (range of the current element unless set, severity, key).
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AnnotationCollector implements AnnotationHolder {
  public static final class Result {
    public final TextRange range;
    public final HighlightSeverity severity;
    public final TextAttributesKey key;

    Result(TextRange range, HighlightSeverity severity, TextAttributesKey key) {
      this.range = range;
      this.severity = severity;
      this.key = key;
    }

    @Override
    public String toString() {
      return range + " " + severity + " " + key;
    }
  }

  private final List<Result> myResults = new ArrayList<>();
  private PsiElement myCurrentElement;

  public void setCurrentElement(PsiElement element) {
    myCurrentElement = element;
  }

  public List<Result> getResults() {
    return myResults;
  }

  @Override
  public @NotNull AnnotationBuilder newSilentAnnotation(@NotNull HighlightSeverity severity) {
    PsiElement element = myCurrentElement;
    return new AnnotationBuilder() {
      TextRange myRange = element == null ? null : element.getTextRange();
      TextAttributesKey myKey;

      @Override
      public @NotNull AnnotationBuilder textAttributes(@NotNull TextAttributesKey key) {
        myKey = key;
        return this;
      }

      @Override
      public void create() {
        myResults.add(new Result(myRange, severity, myKey));
      }
    };
  }
}
