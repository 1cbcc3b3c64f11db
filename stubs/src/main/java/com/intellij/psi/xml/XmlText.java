// Stand-in for the IntelliJ Platform's XmlText: a run of character data between tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlText extends PsiElement {
}
