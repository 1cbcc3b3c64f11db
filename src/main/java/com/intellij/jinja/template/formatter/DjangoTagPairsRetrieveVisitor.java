/*
 * Collects matched tag groups while a close-tag handling visitor walks a template. Else tags are
 * stored under their if tag as they are reported, then used up when that if tag closes. An else
 * tag is therefore part of its group only if it is reported before its if tag closes.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.jinja.template.DjangoTemplateCloseTagHandlingVisitor;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.MultiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DjangoTagPairsRetrieveVisitor extends DjangoTemplateCloseTagHandlingVisitor{
  private final List<PsiElement[]> myTagPairs = new ArrayList<PsiElement[]>();
  private final MultiMap<DjangoTagName, DjangoTagName> myIfToElseMap = MultiMap.create();

  public List<PsiElement[]> getTagPairs() {
    return myTagPairs;
  }

  @Override
  protected void handleElseWithIf(@NotNull final DjangoTagName ifTag, @NotNull final DjangoTagName elseTag) {
    myIfToElseMap.putValue(ifTag, elseTag);
  }

  @Override
  protected void handleTagClosed(@NotNull final DjangoTagName openTag, @NotNull final DjangoTagName closeTag) {
    final DjangoTagElementImpl open = getTagElement(openTag);
    final DjangoTagElementImpl close = getTagElement(closeTag);
    if (myIfToElseMap.containsKey(openTag)) {
      final Collection<DjangoTagName> elseTags = myIfToElseMap.get(openTag);
      // Each group is laid out as open tag, then else tags, then close tag; for example, an if
      // with two else tags gives the four-element array [if, else1, else2, endif].
      final PsiElement[] elements = new PsiElement[elseTags.size()+2];
      elements[0] = open;
      elements[elements.length-1] = close;
      int i = 1;
      for(DjangoTagName tag:elseTags) {
        elements[i++] = getTagElement(tag);
      }
      myTagPairs.add(elements);
      // Removing the used key means the map holds only if tags that are still open.
      myIfToElseMap.remove(openTag);
    } else {
      // ordinary tag
      myTagPairs.add(new PsiElement[]{open, close});
    }
  }

}
