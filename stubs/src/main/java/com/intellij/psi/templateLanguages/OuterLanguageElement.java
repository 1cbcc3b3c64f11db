// Stand-in for the IntelliJ Platform's OuterLanguageElement: a PSI leaf that holds text of the template (outer) language.
package com.intellij.psi.templateLanguages;

import com.intellij.psi.PsiElement;

public interface OuterLanguageElement extends PsiElement {
}
