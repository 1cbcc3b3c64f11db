/*
 * Declares the node types that the tag parsers and the template parsing close their markers with:
 * a stub-capable root type for template files, nodes for embedded expressions, and nodes for tags.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2ElementType;
import com.intellij.jinja.Jinja2Language;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.IStubFileElementType;

/**
 * Every field is an implicitly public static final constant, so each element type exists once and
 * is compared by identity.
 */
public interface Jinja2ElementTypes {

  //
  // Files
  //

  IFileElementType JINJA2_TEMPLATE_FILE = new IStubFileElementType("JINJA2_TEMPLATE_FILE", Jinja2Language.INSTANCE);

  //
  // Embedded expressions
  //

  /// Represents a function call (with arguments).
  /// ```jinja
  /// {{ foo.bar('baz', qux=nih) }}
  /// ```
  Jinja2ElementType FUNCTION_CALL = new Jinja2ElementType("FUNCTION_CALL");

  Jinja2ElementType SUBSCRIPTION = new Jinja2ElementType("SUBSCRIPTION");

  Jinja2ElementType TUPLE = new Jinja2ElementType("TUPLE");
  Jinja2ElementType LIST = new Jinja2ElementType("LIST");
  Jinja2ElementType DICT = new Jinja2ElementType("DICT");

  Jinja2ElementType BINOP = new Jinja2ElementType("BINOP");

  Jinja2ElementType UNARY = new Jinja2ElementType("UNARY");

  Jinja2ElementType CONDEXPR = new Jinja2ElementType("CONDEXPR");

  Jinja2ElementType TEST = new Jinja2ElementType("TEST");
  Jinja2ElementType TEST_NAME = new Jinja2ElementType("TEST_NAME");

  Jinja2ElementType CONST = new Jinja2ElementType("CONST");

  Jinja2ElementType KEYWORD_ARGUMENT = new Jinja2ElementType("KEYWORD_ARGUMENT");
  Jinja2ElementType STAR_ARGUMENT = new Jinja2ElementType("STAR_ARGUMENT");

  //
  // Tags
  //

  Jinja2ElementType SET_TAG = new Jinja2ElementType("SET_TAG");

  Jinja2ElementType MACRO_TAG = new Jinja2ElementType("MACRO_TAG");
  Jinja2ElementType MACRO_PARAMETER = new Jinja2ElementType("MACRO_PARAMETER");

  /**
   * The import tag parser drops its marker instead of using this type when no source expression
   * parses.
   */
  Jinja2ElementType IMPORT_TAG = new Jinja2ElementType("IMPORT_TAG");
  /**
   * The from tag parser closes its marker with this type on every path, including after reported
   * errors.
   */
  Jinja2ElementType FROM_TAG = new Jinja2ElementType("FROM_TAG");

  /**
   * Closed by the call tag parser after an optional signature and the called expression.
   */
  Jinja2ElementType CALL_TAG = new Jinja2ElementType("CALL_TAG");

  /**
   * Wraps words that the parsers recognize by their token text rather than by a token type, such
   * as "if" and "recursive" in for tags, "import" and "as" in from tags, and "ignore missing" in
   * include tags.
   */
  Jinja2ElementType SOFT_KEYWORD = new Jinja2ElementType("SOFT_KEYWORD");
}
