// Stand-in for the Python plugin's PySyntheticType: a named type with fixed members, all declared by one element.
package com.jetbrains.python;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.PyType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PySyntheticType implements PyType {
  private final String myName;
  private final PsiElement myDeclaration;
  private final PyCustomMember[] myMembers;

  public PySyntheticType(@NotNull String name, @NotNull PsiElement declaration, PyCustomMember... members) {
    myName = name;
    myDeclaration = declaration;
    myMembers = members;
  }

  @Override
  public List<? extends RatedResolveResult> resolveMember(@NotNull String name, @Nullable PyExpression location,
                                                          @NotNull AccessDirection direction, @NotNull PyResolveContext resolveContext) {
    List<RatedResolveResult> result = new ArrayList<>();
    for (PyCustomMember member : myMembers) {
      if (member.getName().equals(name)) result.add(new RatedResolveResult(0, myDeclaration));
    }
    return result;
  }

  @Override
  public Object[] getCompletionVariants(String completionPrefix, PsiElement location, ProcessingContext context) {
    List<Object> result = new ArrayList<>();
    for (PyCustomMember member : myMembers) {
      result.add(LookupElementBuilder.create(member.getName()));
    }
    return result.toArray();
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public boolean isBuiltin() {
    return false;
  }

  @Override
  public void assertValid(String message) {
  }
}
