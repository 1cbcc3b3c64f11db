/*
 * Answers structural questions about template tags, such as which tags need a closing tag, which
 * tags pair up, which tags may sit inside a container, and which names should not be reported as
 * unresolved. It also builds completion items from those answers. Language-specific knowledge
 * comes from the TemplateLanguageTagLibrary registered for the containing file's language. Tags
 * contributed by Python files are kept in a per-project cache, and every container and block-tag
 * query also consults that cache. Completion walks the tag elements preceding the caret backwards,
 * using a stack to match each closing tag with its opener.
 */
package com.intellij.jinja.model;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jinja.Jinja2TemplateUtil;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.CollectionFactory;
import com.intellij.util.containers.Stack;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TagLibrary {
  public static boolean isUnresolvedTag(@NotNull DjangoTagName tag) {
    // A tag counts as unresolved only when it is not a closing tag, not one of the core names that
    // never resolve, and its reference is missing or resolves to nothing.
    return !JinjaClosingTagTools.isStartsWithEndPrefix(tag.getTagName()) && !isUnresolvedCoreTag(tag.getTagName()) && (tag.getReference() == null || tag.getReference().resolve() == null);
  }

  public static TagLibrary getInstance(Project project) {
    return project.getService(TagLibrary.class);
  }

  /**
   * Maps each Python file to the tags it contributes. Soft values may be dropped under memory
   * pressure, so readers take a snapshot list of the values before iterating.
   */
  private final Map<PyFile, CustomTagCachedData> myCustomLoadedTags = CollectionFactory.createConcurrentSoftMap();

  public static boolean isUnresolvedCoreTag(String tagName) {
    return UNRESOLVED_CORE_TAGS.contains(tagName);
  }

  public static boolean isIf(@NotNull String name) {
    return "if".equals(name) || "ifequal".equals(name) || "ifnotequal".equals(name) || "ifchanged".equals(name);
  }

  public static boolean isEndIf(@NotNull String name) {
    // Names that do not map to an opening tag are never if-closers.
    final String opening = JinjaClosingTagTools.getOpeningByClosing(name);
    if (opening == null) return false;
    return isIf(opening);
  }

  public boolean isContainerFor(@NotNull String tagName, @NotNull DjangoTagName container) {
    return isContainerFor(container, tagName, container.getTagName());
  }

  /**
   * Checks the language library's inner tags first, then every cached custom library. Without a
   * language library it returns false, even if custom data lists the tag.
   */
  public boolean isContainerFor(@NotNull PsiElement tag, @NotNull String tagName, @NotNull String containerName) {
    TemplateLanguageTagLibrary library = getTagLibrary(tag);
    if (library == null) return false;

    String[] innerTags = library.getInnerTags(containerName);
    for (String name : innerTags) {
      if (tagName.equals(name)) return true;
    }
    for (CustomTagCachedData customTagCachedData : Lists.newArrayList(myCustomLoadedTags.values())) {
      Set<String> inner = customTagCachedData.myInnerTags.get(containerName);
      if (inner != null && inner.contains(tagName)) return true;
    }

    return false;
  }

  public Set<String> getCustomInnerTags(@NotNull String containerName) {
    Set<String> result = new HashSet<>();
    for (CustomTagCachedData customTagCachedData : Lists.newArrayList(myCustomLoadedTags.values())) {
      Set<String> inner = customTagCachedData.myInnerTags.get(containerName);
      if (inner != null) {
        result.addAll(inner);
      }
    }
    return result;
  }

  public static boolean isEmpty(@NotNull String name) {
    return "empty".equals(name);
  }

  public static boolean isElse(@NotNull String name) {
    return "else".equals(name);
  }

  public static boolean isElif(@NotNull String name) {
    return "elif".equals(name);
  }

  /**
   * Middle tags split a block's body rather than opening or closing one.
   */
  public static boolean isMiddle(String name) {
    return isElse(name) || isEmpty(name) || "plural".equals(name) || isElif(name);
  }

  public boolean isPair(@NotNull DjangoTagElementImpl startTag, @NotNull DjangoTagElementImpl endTag) {
    final String startTagName = Jinja2TemplateUtil.getTagName(startTag);
    final String endTagName = Jinja2TemplateUtil.getTagName(endTag);
    if (startTagName == null || endTagName == null) {
      return false;
    }
    // && binds tighter than ||, so each line pair is one case. The last case strips a leading
    // "end". For start "empty" and end "endfor", the container is "for", and the tags pair if
    // "empty" is listed as an inner tag of "for".
    return isStartEndTags(startTagName, endTagName)
           || isElse(endTagName)
              && isIf(startTagName)

           || isElse(startTagName)
              && isEndIf(endTagName)

           || isContainerFor(startTag, endTagName, startTagName)

           || isContainerFor(startTag, startTagName, endTagName.replaceFirst("^end", ""));
  }

  public static boolean isStartEndTags(@NotNull String startTagName, @NotNull String endTagName) {
    final String opening = JinjaClosingTagTools.getOpeningByClosing(endTagName);
    return startTagName.equals(opening);
  }

  private static void addCloseTag(List<? super LookupElement> result, String tag) {
    result.add(LookupElementBuilder.create(JinjaClosingTagTools.suggestClosingTag(tag)));
  }

  public static boolean startsWithEndPrefix(@NotNull DjangoTagName tagName) {
    return startsWithEndPrefix(tagName.getTagName());
  }

  public static boolean startsWithEndPrefix(String tagName) {
    return tagName != null && JinjaClosingTagTools.isStartsWithEndPrefix(tagName);
  }

  public static String withoutEnd(@NotNull String name) {
    final String suggestedOpeningTag = JinjaClosingTagTools.getOpeningByClosing(name);
    if (suggestedOpeningTag != null) return suggestedOpeningTag;
    return name;
  }

  public boolean requiresCloseTag(DjangoTagName tagName) {
    final String name = tagName.getTagName();
    // Any name beginning with "if" qualifies, including "ifchanged" and "ifequal".
    if (name.startsWith("if") || isBlockTag(tagName, name)) {
      return true;
    }
    for (CustomTagCachedData customTagCachedData : Lists.newArrayList(myCustomLoadedTags.values())) {
      if (customTagCachedData.myBlockTags.contains(name)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isBlockTag(DjangoTagName tagName, String name) {
    final TemplateLanguageTagLibrary library = getTagLibrary(tagName);
    return library != null && library.isBlockTag(name);
  }

  @Nullable
  public static TemplateLanguageTagLibrary getTagLibrary(@NotNull PsiElement element) {
    return TemplateLanguageTagLibraries.INSTANCE.forLanguage(element.getContainingFile().getLanguage());
  }

  public static LookupElement @NotNull [] getFilterLookUpElements(@NotNull PsiFile template) {
    // A template whose language has no registered library gets no filter completions.
    final TemplateLanguageTagLibrary tagLibrary = getTagLibrary(template);
    if (tagLibrary == null) return LookupElement.EMPTY_ARRAY;

    return createLookupElements(tagLibrary.collectLoadedFilters(template));
  }

  /**
   * Rebuilds an entry when it is missing or its stored stamp differs from the file's current
   * stamp. The stamp compared is whatever the provider put into its result, so unless the provider
   * records the file's stamp, the entry is rebuilt on every call.
   */
  public void updateCustomTagsCache(@NotNull PyFile file, Function<PyFile, CustomTagCachedData> cachedDataProvider) {
    CustomTagCachedData cachedData = myCustomLoadedTags.get(file);
    if (cachedData == null || cachedData.myModificationStamp != file.getModificationStamp()) {
      cachedData = cachedDataProvider.apply(file);
      myCustomLoadedTags.put(file, cachedData);
    }
  }

  public static LookupElement[] createLookupElements(Collection<? extends Pair<String, PyFunction>> filters) {
    List<LookupElement> results = new ArrayList<>();
    for (Pair<String, PyFunction> filter : filters) {
      // The filter name is the lookup string, and the PyFunction is the lookup object.
      results.add(LookupElementBuilder.create(filter.getSecond(), filter.getFirst()));
    }
    return results.toArray(LookupElement.EMPTY_ARRAY);
  }

  public void addInnerCompletionVariants(@Nullable PsiElement element, List<LookupElement> result) {
    processPrecedingOpenedTags(element, new OpenTagProcessor() {
      @Override
      public boolean process(@NotNull DjangoTagName tag, boolean open) {
        // Only tags still open contribute variants. Returning true keeps the walk going back to
        // the first sibling.
        if (open) addInnerCompletion(tag, result);
        return true;
      }
    });
  }

  /**
   * Visits every tag name under tagElement in tree order. Closing names are pushed onto the shared
   * stack. A tag needing a close is reported closed (open=false) and pops the stack when the top
   * is its own closer; otherwise it is reported open. Tags that need no close are always reported
   * open. Returns false as soon as the processor asks to stop.
   */
  public boolean processTagIfNotClosed(PsiElement tagElement, Stack<DjangoTagName> closeTags, OpenTagProcessor processor) {
    final PsiElement[] elements = PsiTreeUtil.collectElements(tagElement, element -> element instanceof DjangoTagName);
    for (PsiElement e : elements) {
      DjangoTagName tag = (DjangoTagName)e;
      if (tag == null) continue;
      if (startsWithEndPrefix(tag.getTagName())) {
        closeTags.push(tag);
      }
      else if (requiresCloseTag(tag)) {
        DjangoTagName lastClosed = null;
        if (!closeTags.isEmpty()) {
          lastClosed = closeTags.peek();
        }
        if (lastClosed == null) {
          if (!processor.process(tag, true)) return false;
        }
        else {
          // This is the opener named by the most recent unmatched closing tag. Because siblings
          // are visited backwards, closers are pushed before their openers are reached.
          final String name = JinjaClosingTagTools.getOpeningByClosingIfPossible(lastClosed.getTagName());
          if (!tag.getTagName().equals(name)) {
            if (!processor.process(tag, true)) return false;
          }
          else {
            closeTags.pop();
            if (!processor.process(tag, false)) return false;
          }
        }
      }
      else {
        if (!processor.process(tag, true)) return false;
      }
    }
    return true;
  }

  /**
   * Starts at the tag element enclosing element, which is itself skipped, and visits each
   * preceding sibling tag element. The one closeTags stack is shared across all of them, so a
   * closer in a later sibling matches an opener in an earlier one. The walk stops at the first
   * sibling or when the processor returns false.
   */
  public void processPrecedingOpenedTags(PsiElement element, OpenTagProcessor processor) {
    DjangoTagElementImpl parent = PsiTreeUtil.getParentOfType(element, DjangoTagElementImpl.class);
    Stack<DjangoTagName> closeTags = new Stack<>();
    do {
      parent = PsiTreeUtil.getPrevSiblingOfType(parent, DjangoTagElementImpl.class);
      //not closed direct inner tags
    }
    while ((parent != null && processTagIfNotClosed(parent, closeTags, processor)) && parent != null);
  }

  private void addInnerCompletion(DjangoTagName tag, List<LookupElement> result) {
    final String tagName = tag.getTagName();
    final TemplateLanguageTagLibrary library = getTagLibrary(tag);
    // A closing-tag suggestion is offered only when a language library exists. Custom inner tags
    // are added regardless.
    if (library != null) {
      String[] innerTags = library.getInnerTags(tagName);
      for (String innerTag : innerTags) {
        result.add(LookupElementBuilder.create(innerTag));
      }

      if (requiresCloseTag(tag)) addCloseTag(result, tagName);
    }

    Set<String> customInnerTags = getCustomInnerTags(tagName);
    for (String customTag : customInnerTags) {
      result.add(LookupElementBuilder.create(customTag));
    }
  }

  public static boolean isCloseTagFor(@NotNull DjangoTagName close, @NotNull DjangoTagName open) {
    return isCloseTagFor(close.getTagName(), open.getTagName());
  }

  public static boolean isCloseTagFor(@Nullable String closeTag, @Nullable String openTag) {
    if (openTag == null || closeTag == null) return false;
    return isStartEndTags(openTag, closeTag);
  }

  /**
   * Tags one Python file contributes: the block tags that need a closing tag, and the inner tag
   * names allowed under each container name. myModificationStamp is the file stamp the data was
   * built from.
   */
  public static class CustomTagCachedData {
    public long myModificationStamp;
    public final Set<String> myBlockTags = new HashSet<>();
    public final Map<String, Set<String>> myInnerTags = Maps.newHashMap();
  }

  /**
   * These names are never flagged by isUnresolvedTag, even when their reference does not resolve.
   */
  private static final Set<String> UNRESOLVED_CORE_TAGS = Sets.newHashSet(
    "extends", "include", "block", "empty", "else", "plural", "elif");

  public static boolean isDefaultTag(Language language, String name) {
    // A closing name is first mapped to its opener, so an end tag counts as default when its
    // opener does.
    name = JinjaClosingTagTools.getOpeningByClosingIfPossible(name);
    TemplateLanguageTagLibrary tagLibrary = TemplateLanguageTagLibraries.INSTANCE.forLanguage(language);
    return tagLibrary.isBlockTag(name) || tagLibrary.getCoreTags().contains(name);
  }


  public static boolean isDefaultTag(DjangoTagName tagName) {
    Language language = tagName.getContainingFile().getLanguage();

    String name = tagName.getTagName();
    return isDefaultTag(language, name);
  }

  /**
   * open is false when the tag was matched by a later closing tag. Returning false stops the walk.
   */
  public interface OpenTagProcessor {
    boolean process(@NotNull DjangoTagName tag, boolean open);
  }
}
