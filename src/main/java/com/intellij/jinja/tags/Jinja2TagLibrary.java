/*
 * Describes Jinja2's built-in tags, with a fixed list of core tags, block tags, loop attributes
 * and the inner tags allowed in if and for. Filters and tests are found by resolving the
 * jinja2.filters or jinja2.tests module from the template. Its FILTERS or TESTS dict literal is
 * then read into name-to-function pairs. The library reports no loaded or parameterized tags and
 * resolves no tag name.
 */
package com.intellij.jinja.tags;

import com.google.common.collect.ImmutableSet;
import com.intellij.jinja.model.TemplateLanguageTagLibrary;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.QualifiedName;
import com.intellij.util.ArrayUtilRt;
import com.jetbrains.python.psi.PyDictLiteralExpression;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyKeyValueExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.impl.PyPsiUtils;
import com.jetbrains.python.psi.resolve.ResolveImportUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class Jinja2TagLibrary implements TemplateLanguageTagLibrary {
  /**
   * Every name recognized as a core tag, including ones that take no closing tag such as set,
   * include, extends, import and do.
   */
  protected final Set<String> myCoreTags = ImmutableSet.of("for", "block", "filter", "with", "blocktrans", "cache", "macro", "if", "call", "set", "include", "extends", "import", "from", "autoescape", "raw", "trans", "do", "break", "continue");
  /**
   * A subset of the core tags that isBlockTag checks against.
   */
  private final Set<String> myBlockTags = ImmutableSet.of("for", "block", "filter", "with", "blocktrans", "cache", "macro", "if", "call", "raw", "trans");
  /**
   * Attribute names offered on the loop variable named by getForLoopIterator.
   */
  private static final String[] FOR_LOOP_ATTRIBUTES = new String[] {"index", "index0", "revindex", "revindex0", "first", "last", "length", "cycle", "previtem", "nextitem", "changed"};
  private static final String[] IF_INNER_TAGS = new String[] {"elif", "else"};
  private static final String[] FOR_INNER_TAGS = new String[] {"else"};
  
  public Set<String> getCoreTags() {
    return myCoreTags;
  }

  public Collection<String> getCoreParameterizedTags() {
    return Collections.emptyList();
  }

  public boolean isBlockTag(String name) {
    return myBlockTags.contains(name);
  }

  /**
   * Only if and for have inner tags; any other name gets the shared empty array, and a null name
   * throws.
   */
  public String[] getInnerTags(String tagName) {
    if (tagName.equals("if")) {
      return IF_INNER_TAGS;
    }
    if (tagName.equals("for")) {
      return FOR_INNER_TAGS;
    }
    return ArrayUtilRt.EMPTY_STRING_ARRAY;
  }

  public String getForLoopIterator() {
    return "loop";
  }

  public String[] getForLoopAttributes() {
    return FOR_LOOP_ATTRIBUTES;
  }

  /**
   * Callback base for walking tags and filters. Both handlers do nothing by default, and the done
   * flag is only set and read by callers.
   */
  public abstract static class TagProcessor {
    /**
     * Starts false and changes only through setDone.
     */
    private boolean myDone = false;

    public void processTag(@Nullable String name, PyElement declaration) {
    }

    public void processFilter(@Nullable String name, PyElement declaration) {
    }

    /**
     * Routes each entry to processTag or processFilter by the isTag flag.
     */
    public void process(String name, PyElement declaration, boolean isTag) {
      if (isTag) {
        processTag(name, declaration);
      }
      else {
        processFilter(name, declaration);
      }
    }

    public boolean isDone() {
      return myDone;
    }

    public void setDone(boolean done) {
      myDone = done;
    }
  }

  public Collection<Pair<String, PyFunction>> collectLoadedFilters(PsiFile template) {
    // Filters are read from the FILTERS dict in the jinja2.filters module, resolved relative to
    // the template.
    return loadFunctions(template, QualifiedName.fromComponents("jinja2", "filters"), "FILTERS");
  }

  @Nullable
  public PsiElement resolveFilter(final PsiFile template, String name) {
    return resolveInList(name, collectLoadedFilters(template));
  }

  public Collection<String> collectLoadedTags(PsiFile template) {
    return Collections.emptyList();
  }

  @Nullable
  public PsiElement resolveTag(PsiFile containingFile, String tagName) {
    return null;
  }


  @Nullable
  public static PsiElement resolveInList(String name, Collection<? extends Pair<String, PyFunction>> functions) {
    // Linear scan that returns the first function whose name matches; with duplicate names, later
    // entries are never reached.
    for (Pair<String, PyFunction> function:functions) {
      if (function.getFirst().equals(name)) {
        return function.getSecond();
      }
    }
    return null;
  }

  public static Collection<Pair<String, PyFunction>> loadTests(PsiFile template) {
    return loadFunctions(template, QualifiedName.fromComponents("jinja2", "tests"), "TESTS");
  }

  private static Collection<Pair<String, PyFunction>> loadFunctions(PsiFile template, QualifiedName qualifiedName, String attrName) {
    // Any break in the chain gives an empty list: the module is not resolved as a Python file, the
    // attribute is missing, or its value is not a dict literal.
    final PsiElement module = ResolveImportUtil.resolveModuleInRoots(qualifiedName, template);
    if (module instanceof PyFile) {
      PyTargetExpression attribute = ((PyFile) module).findTopLevelAttribute(attrName);
      if (attribute != null) {
        PyExpression assignedValue = attribute.findAssignedValue();
        if (assignedValue instanceof PyDictLiteralExpression) {
          return loadFunctionsFromDict((PyDictLiteralExpression) assignedValue);
        }
      }
    }
    return Collections.emptyList();
  }

  private static Collection<Pair<String, PyFunction>> loadFunctionsFromDict(PyDictLiteralExpression functionDict) {
    List<Pair<String, PyFunction>> result = new ArrayList<>();
    for (PyKeyValueExpression kve: functionDict.getElements()) {
      // A null name means the key has no string value, such as a variable key, and such entries
      // are skipped below.
      String name = PyPsiUtils.strValue(kve.getKey());
      PyExpression value = kve.getValue();
      if (value != null) {
        PsiReference valueRef = value.getReference();
        if (valueRef != null) {
          PsiElement resolved = valueRef.resolve();
          // Only entries whose key is a string and whose value resolves to a function are kept.
          // For example, {'upper': do_upper} gives the pair ("upper", do_upper) when do_upper
          // resolves to a def.
          if (name != null && resolved instanceof PyFunction) {
            result.add(Pair.create(name, (PyFunction) resolved));
          }
        }
      }
    }
    return result;
  }
}
