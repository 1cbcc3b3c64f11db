// Stand-in for the IntelliJ Platform's UsageTypeProvider: classifies a usage element (EP usageTypeProvider).
package com.intellij.usages.impl.rules;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UsageTypeProvider {
  @Nullable UsageType getUsageType(@NotNull PsiElement element);
}
