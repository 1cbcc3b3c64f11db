/*
 * Declares the Jinja2-specific element types for tag and expression delimiters, brackets,
 * arithmetic and concatenation operators, the is keyword, the dot and numeric literals, plus token
 * sets built from them. Each constant is a single shared instance, so lexer and parser code
 * compare token types by identity.
 */
package com.intellij.jinja.lexer;

import com.intellij.jinja.Jinja2ElementType;
import com.intellij.psi.tree.TokenSet;

public interface Jinja2TokenTypes {
  Jinja2ElementType TAG_START_TRIM =  new Jinja2ElementType("TAG_START_TRIM");
  Jinja2ElementType TAG_END_TRIM =  new Jinja2ElementType("TAG_END_TRIM");
  Jinja2ElementType TAG_START_PRESERVE =  new Jinja2ElementType("TAG_START_PRESERVE");
  Jinja2ElementType TAG_END_PRESERVE =  new Jinja2ElementType("TAG_END_PRESERVE");

  Jinja2ElementType EXPRESSION_START_TRIM =  new Jinja2ElementType("EXPRESSION_START_TRIM");
  Jinja2ElementType EXPRESSION_END_TRIM =  new Jinja2ElementType("EXPRESSION_END_TRIM");

  // braces
  Jinja2ElementType LPAR =  new Jinja2ElementType("LPAR");
  Jinja2ElementType RPAR =  new Jinja2ElementType("RPAR");
  Jinja2ElementType LBRACKET =  new Jinja2ElementType("LBRACKET");
  Jinja2ElementType RBRACKET =  new Jinja2ElementType("RBRACKET");
  Jinja2ElementType LBRACE =  new Jinja2ElementType("LBRACE");
  Jinja2ElementType RBRACE =  new Jinja2ElementType("RBRACE");

  /**
   * The opening set lists its members in the same order as CLOSING_BRACES (paren, brace, bracket).
   */
  TokenSet OPENING_BRACES = TokenSet.create(LPAR, LBRACE, LBRACKET);
  TokenSet CLOSING_BRACES = TokenSet.create(RPAR, RBRACE, RBRACKET);

  // mathematical operations + string concatenation
  Jinja2ElementType ADD =  new Jinja2ElementType("ADD");
  Jinja2ElementType SUB =  new Jinja2ElementType("SUB");
  Jinja2ElementType TILDE =  new Jinja2ElementType("TILDE");
  Jinja2ElementType MUL =  new Jinja2ElementType("MUL");
  Jinja2ElementType FLOORDIV =  new Jinja2ElementType("FLOORDIV");
  Jinja2ElementType MOD =  new Jinja2ElementType("MOD");
  Jinja2ElementType POW =  new Jinja2ElementType("POW");

  Jinja2ElementType IS = new Jinja2ElementType("IS");

  /**
   * Unlike the other types, its debug name is the symbol itself. Jinja2Lexer splits a
   * FLOAT_LITERAL into the Django template INT_LITERAL and DOT types, not the ones declared here.
   */
  Jinja2ElementType DOT =  new Jinja2ElementType(".");

  // literals
  Jinja2ElementType INT_LITERAL =  new Jinja2ElementType("INT_LITERAL");
  Jinja2ElementType FLOAT_LITERAL =  new Jinja2ElementType("FLOAT_LITERAL");

  /**
   * Holds only RPAR, for calls that take a TokenSet rather than a single type.
   */
  TokenSet RPAR_TOKENSET = TokenSet.create(RPAR);
}
