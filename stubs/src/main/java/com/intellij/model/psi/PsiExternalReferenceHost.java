// Stand-in for the IntelliJ Platform's PsiExternalReferenceHost: a marker for elements that may host references from other elements.
package com.intellij.model.psi;

import com.intellij.psi.PsiElement;

public interface PsiExternalReferenceHost extends PsiElement {
}
