/*
 * Classifies find-usages results: a reference inside a Jinja2 import tag, at any depth, is
 * reported as an import usage.
 */
package com.intellij.jinja.findUsages;

import com.intellij.jinja.tags.Jinja2ImportTagBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.usages.impl.rules.UsageType;
import com.intellij.usages.impl.rules.UsageTypeProvider;

import org.jetbrains.annotations.NotNull;

public class Jinja2UsageTypeProvider implements UsageTypeProvider {
    public UsageType getUsageType(@NotNull final PsiElement element) {
        if (PsiTreeUtil.getParentOfType(element, Jinja2ImportTagBase.class) != null) {
            return UsageType.CLASS_IMPORT;
        }
        // Null leaves the usage unclassified by this provider.
        return null;
    }
}
