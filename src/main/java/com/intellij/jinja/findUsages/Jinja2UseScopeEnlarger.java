/*
 * Widens the use scope of named expressions inside a Jinja2 macro tag to the whole project, so
 * searches for macro names reach other templates.
 */
package com.intellij.jinja.findUsages;

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.jinja.tags.Jinja2MacroTag;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.UseScopeEnlarger;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

public class Jinja2UseScopeEnlarger extends UseScopeEnlarger {
    @Override
    public SearchScope getAdditionalUseScope(@NotNull PsiElement element) {
        // Both conditions must hold. Any other element, including a named expression outside a
        // macro, gets null and keeps its default scope.
        if (element instanceof Jinja2NamedExpressionImpl &&
            PsiTreeUtil.getParentOfType(element, Jinja2MacroTag.class) != null) {
            return ProjectScope.getProjectScope(element.getProject());
        }
        return null;
    }
}
