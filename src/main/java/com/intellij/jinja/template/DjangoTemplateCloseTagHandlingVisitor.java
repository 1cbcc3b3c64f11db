/*
 * Walks a template's PSI while keeping a stack of opened block tags, and reports through
 * overridable callbacks how each closing or middle tag matches that stack. Tags that need a close
 * tag are pushed as mandatory and other non-default tags as optional. A middle tag re-pushes the
 * block it belongs to, and a closing tag pops entries down to its match. Subclasses react in the
 * handle methods and may call stopVisitor to end the walk early; getOpenedTags then drains
 * whatever is left open.
 */
package com.intellij.jinja.template;

import com.google.common.base.Predicate;
import com.intellij.jinja.model.JinjaClosingTagTools;
import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Recursive visitor that records opening of tags and check if they are correctly closed.
 * Extend this class to implement specific behaviour for interesting cases.
 */
public class DjangoTemplateCloseTagHandlingVisitor extends DjangoTemplateRecursiveVisitor {
  /**
   * Stack of tags still open, innermost last.
   */
  private final OpenedTags<Jinja2TagNameImpl> myOpenedTags = new OpenedTags<Jinja2TagNameImpl>();
  /**
   * Once set, both visit methods return at once, so no further tags are matched and no children
   * are descended into.
   */
  private boolean myStopped = false;

  @Override
  public void visitDjangoTagName(Jinja2TagNameImpl curTag) {
    if (myStopped) {
      return;
    }
    String name = curTag.getTagName();
    final TagLibrary lib = TagLibrary.getInstance(curTag.getProject());
    // End tags and middle tags are matched against the stack; every other tag may open a block.
    if (TagLibrary.startsWithEndPrefix(name) || TagLibrary.isMiddle(name)) {
      if (myOpenedTags.isEmpty()) {
        if (TagLibrary.isMiddle(name)) {
          handleMiddleWithoutOpened(curTag);
        }
        else {
          handleCloseTagWithoutOpened(curTag);
        }
      }
      else if (TagLibrary.isElif(name)) {
        // Optional entries above the nearest mandatory one are discarded. If that entry is an if,
        // it is pushed back so later middle or end tags still find it; otherwise it stays removed.
        Expectation<Jinja2TagNameImpl> lastOpened = myOpenedTags.popLastMandatory();
        if (lastOpened != null && TagLibrary.isIf(lastOpened.getValue().getTagName())) {
          handleElseWithIf(lastOpened.getValue(), curTag);
          myOpenedTags.add(lastOpened);
        }
        else {
          handleMiddleWithoutOpened(curTag);
        }
      }
      else if (TagLibrary.isMiddle(name)) {
        final String tagName = name;
        Expectation<Jinja2TagNameImpl> lastOpened = myOpenedTags.findLastMandatoryWhichFits(new Predicate<Jinja2TagNameImpl>() {
          @Override
          public boolean apply(Jinja2TagNameImpl openedTag) {
            return lib.isContainerFor(tagName, openedTag);
          }
        });
        // The predicate is tested again because findLastMandatoryWhichFits returns the bottom
        // entry even when nothing fits.
        if (lastOpened != null && lib.isContainerFor(tagName, lastOpened.getValue())) {
          handleElseWithIf(lastOpened.getValue(), curTag);
          // The found block was removed together with everything above it, so only the block
          // itself is restored.
          myOpenedTags.add(lastOpened);
        }
        else {
          handleMiddleWithoutOpened(curTag);
        }
      }
      else {
        name = JinjaClosingTagTools.getOpeningByClosingIfPossible(name);
        while (true) {
          if (myOpenedTags.isEmpty()) {
            // Reached when earlier passes have dropped every entry; the close tag is then not
            // reported.
            return;
          }
          // Scans down from the top, skipping optional entries with another name, and stops at the
          // first mandatory or same-named entry. Example: with the stack [for, if,
          // cycle(optional)] and a close that maps to for, cycle is skipped and the scan stops at
          // if. That if is reported unclosed and dropped, then the next pass finds for, reports it
          // closed and empties the stack.
          int index = myOpenedTags.getLastIndex();
          while (index >= 0) {
            Expectation<Jinja2TagNameImpl> expectation = myOpenedTags.get(index);
            if (expectation.isMandatory() || name.equals(expectation.getValue().getTagName())) {
              break;
            }
            index--;
          }
          if (index < 0) {
            handleCloseTagWithoutOpened(curTag);
            return;
          }
          Expectation<Jinja2TagNameImpl> lastOpened = myOpenedTags.get(index);
          if (lastOpened.getValue().getTagName().equals(name)) {
            handleTagClosed(lastOpened.getValue(), curTag);
            // Drops the matched entry and every entry above it.
            myOpenedTags.skipTo(index);
            break;
          }
          else {
            handleOpenedTagWithoutClosed(lastOpened.getValue());
            myOpenedTags.skipTo(index);
          }
        }
      }
    }
    else {
      // Default tags that need no close tag are not tracked at all.
      if (lib.requiresCloseTag(curTag)) {
        myOpenedTags.add(Expectation.mandatory(curTag));
      }
      else if (!TagLibrary.isDefaultTag(curTag)) {
        myOpenedTags.add(Expectation.optional(curTag));
      }
    }
  }

  @Override
  public void visitElement(@NotNull PsiElement element) {
    if (myStopped) {
      return;
    }
    super.visitElement(element);
  }


  protected void stopVisitor() {
    myStopped = true;
  }

  @NotNull
  protected static DjangoTagElementImpl getTagElement(@NotNull DjangoTagName tag) {
    // Returns the nearest DjangoTagElementImpl found by walking up from the tag name.
    return PsiTreeUtil.getParentOfType(tag, DjangoTagElementImpl.class);
  }

  /**
   * @param openTag  tag that was opened
   * @param closeTag tag that closed it
   */
  protected void handleTagClosed(@NotNull DjangoTagName openTag, @NotNull DjangoTagName closeTag) {
  }

  /**
   * Callback for situation when a closing tag of an outer block is met while this tag is still open
   *
   * @param openedTag tag that wasn't closed
   */
  protected void handleOpenedTagWithoutClosed(@NotNull DjangoTagName openedTag) {

  }

  /**
   * Callback for situation when closed tag without any corresponded opened tags
   *
   * @param closeTag tag that was closed
   */
  protected void handleCloseTagWithoutOpened(@NotNull DjangoTagName closeTag) {

  }

  /**
   * Callback for situation when some middle tag of a block without an open tag of this block
   *
   * @param middleTag a middle tag
   */
  protected void handleMiddleWithoutOpened(@NotNull DjangoTagName middleTag) {

  }

  /**
   * Callback for situation when a middle tag belongs to an opened block
   *
   * @param ifTag   opening tag of the block
   * @param elseTag corresponded middle tag
   */
  protected void handleElseWithIf(@NotNull DjangoTagName ifTag, @NotNull DjangoTagName elseTag) {
  }


  /**
   * Empties the stack and returns the mandatory tags still open, outermost first, since each
   * popped entry is inserted at the front. Optional entries are dropped, and a second call returns
   * an empty list.
   */
  protected List<DjangoTagName> getOpenedTags() {
    List<DjangoTagName> res = new ArrayList<DjangoTagName>();
    while (!myOpenedTags.isEmpty()) {
      Expectation<Jinja2TagNameImpl> expectation = myOpenedTags.popLast();
      assert expectation != null;
      if (expectation.isMandatory()) {
        res.add(0, expectation.getValue());
      }
    }
    return res;
  }

  /**
   * Stack entry: mandatory means the tag requires a close tag, optional means it may or may not be
   * closed.
   */
  private static final class Expectation<T> {
    private final T value;
    private final boolean myOptional;

    private Expectation(T value, boolean optional) {
      myOptional = optional;
      this.value = value;
    }

    public static <T> Expectation<T> optional(T expected) {
      return new Expectation<T>(expected, true);
    }

    public static <T> Expectation<T> mandatory(T expected) {
      return new Expectation<T>(expected, false);
    }

    public boolean isOptional() {
      return myOptional;
    }

    public boolean isMandatory() {
      return !isOptional();
    }


    public T getValue() {
      return value;
    }
  }

  private static class OpenedTags<T> {
    private List<Expectation<T>> myOpenedTags = new ArrayList<Expectation<T>>();

    public boolean add(@NotNull Expectation<T> expectation) {
      return myOpenedTags.add(expectation);
    }

    @Nullable
    public Expectation<T> remove(int index) {
      return myOpenedTags.remove(index);
    }

    @Nullable
    public Expectation<T> findLastMandatoryWhichFits(@NotNull Predicate<? super T> predicate) {
      // Every entry, optional or mandatory, is tested from the top down. On a match the stack is
      // cut below that entry, removing it and all above. With no match the stack is kept but the
      // bottom entry is still returned, and null comes back only for an empty stack.
      Expectation<T> last = null;
      int i = myOpenedTags.size()-1;
      for (; i >= 0; i--){
        last = myOpenedTags.get(i);
        if (predicate.apply(last.getValue()))
          break;
      }
      if (last != null && i >= 0) {
        myOpenedTags = myOpenedTags.subList(0, i);
      }
      return last;
    }

    @Nullable
    public Expectation<T> popLastMandatory() {
      // Pops optional entries until a mandatory one is popped; if none is left, returns null with
      // the stack emptied.
      Expectation<T> last = popLast();
      while (last != null && last.isOptional()) {
        last = popLast();
      }
      return last;
    }

    @Nullable
    public Expectation<T> popLast() {
      if (isEmpty()) {
        return null;
      }
      return myOpenedTags.remove(getLastIndex());
    }

    private boolean isEmpty() {
      return myOpenedTags.isEmpty();
    }

    public int getLastIndex() {
      return myOpenedTags.size() - 1;
    }

    public void skipTo(int index) {
      // Keeps only the entries below index, removing the entry at index and everything above it.
      myOpenedTags = myOpenedTags.subList(0, index);
    }

    public Expectation<T> get(int index) {
      return myOpenedTags.get(index);
    }
  }
}
