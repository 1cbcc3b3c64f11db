/*
 * Declares a PSI literal whose value is always reported as a non-null string.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteralValue;

import org.jetbrains.annotations.NotNull;

public interface DjangoLiteral extends PsiElement, PsiLiteralValue {
    @NotNull String getValue();
}
