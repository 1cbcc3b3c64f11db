/*
 * Parses Jinja2 templates on top of the Django template parser by registering Jinja2 tag parsers,
 * accepting the whitespace-trim and preserve delimiter variants, and supplying a recursive-descent
 * expression grammar. Expressions go down a precedence chain from tuples through conditional, or,
 * and, not, comparison, arithmetic, filter/test and postfix levels to primaries and literals, each
 * level wrapping its output in a PsiBuilder marker. The binary levels complete a marker and then
 * call precede() on it, so repeated operators nest to the left. A method that fails drops its own
 * marker and returns false, usually after reporting an error. All methods share one builder
 * cursor, so each assumes the previous step left it on the next unconsumed token.
 */
package com.intellij.jinja.parsing;

import com.google.common.collect.ImmutableSet;
import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.parsing.parser.TagParserRegistry;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.jinja.template.tags.Jinja2BlockTagParser;
import com.intellij.jinja.template.tags.Jinja2FilterTagParser;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.Contract;

import static com.intellij.jinja.lexer.Jinja2TokenTypes.*;
import static com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes.*;

public class Jinja2TemplateParsing extends DjangoTemplateParsing {
  /**
   * Maps tag names to their parsers; "if" and "extends" share the generic expression tag parser
   * and differ only in the element type it produces, and the block parser is given the string
   * "scoped".
   */
  private static final TagParserRegistry JINJA2_TAG_PARSER_REGISTRY =
    new TagParserRegistry()
      .with("if", new Jinja2ExpressionTagParser(Jinja2TemplateElementTypes.IF_TAG))
      .with("for", new Jinja2ForTagParser())
      .with("filter", new Jinja2FilterTagParser())
      .with("include", new Jinja2IncludeTagParser())
      .with("extends", new Jinja2ExpressionTagParser(Jinja2TemplateElementTypes.INCLUDE_EXTENDS_TAG))
      .with("set", new Jinja2SetTagParser())
      .with("macro", new Jinja2MacroTagParser())
      .with("import", new Jinja2ImportTagParser())
      .with("from", new Jinja2FromTagParser())
      .with("call", new Jinja2CallTagParser())
      .with("with", new Jinja2WithTagParser())
      .with("block", new Jinja2BlockTagParser("scoped"));
  /**
   * Tuple parsing always stops at these tokens as well as at whatever the caller passes, so a list
   * of expressions never runs past the end of its tag or expression delimiter or into a filter
   * pipe.
   */
  private static final TokenSet STOP_TOKENS = TokenSet.create(DJANGO_TAG_END, TAG_END_TRIM, TAG_END_PRESERVE, DJANGO_EXPRESSION_END, EXPRESSION_END_TRIM, FILTER);

  public Jinja2TemplateParsing(PsiBuilder psiBuilder) {
    super(psiBuilder, JINJA2_TAG_PARSER_REGISTRY);
  }

  /**
   * The static field holds a raw TagParserRegistry, so handing it out with a type argument needs
   * the unchecked suppression.
   */
  @SuppressWarnings("unchecked")
  public static TagParserRegistry<DjangoTemplateParsing> getJinja2TagParserRegistry() {
    return JINJA2_TAG_PARSER_REGISTRY;
  }

  @Override
  protected boolean isTagInjectionStart() {
    // Accepts the plain tag opener and both its trim and preserve variants.
    return hasTokenType(DJANGO_TAG_START, TAG_START_TRIM, TAG_START_PRESERVE);
  }

  @Override
  protected boolean isTagInjectionEnd() {
    return hasTokenType(DJANGO_TAG_END, TAG_END_TRIM, TAG_END_PRESERVE);
  }

  @Override
  protected boolean isExpressionInjectionStart() {
    // Only the plain and trim forms count here; no preserve variant is checked for expression
    // delimiters.
    return hasTokenType(DJANGO_EXPRESSION_START, EXPRESSION_START_TRIM);
  }

  @Override
  protected boolean isExpressionInjectionEnd() {
    return hasTokenType(DJANGO_EXPRESSION_END, EXPRESSION_END_TRIM);
  }

  @Override
  public boolean parseFilterArguments() {
    if (hasTokenType(LPAR)) {
      if (!parseArgumentList()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Precondition: the current token is LPAR, which is skipped without being checked. `()` returns
   * at once; otherwise it parses arguments separated by commas and needs a closing RPAR, returning
   * false when it is missing.
   */
  private boolean parseArgumentList() {
    advance();
    if (hasTokenType(RPAR)) {
      advance();
      return true;
    }
    if (!parseArgument()) {
      return false;
    }
    while (hasTokenType(COMMA)) {
      advance();
      if (!parseArgument()) {
        return false;
      }
    }
    if (!hasTokenType(RPAR)) {
      error(Jinja2Bundle.message("jinja2.parsing.error.closing.parenthesis.expected"));
      return false;
    }
    advance();
    return true;
  }

  private boolean parseArgument() {
    // Two-token lookahead separates a keyword argument from a plain one: for `default=0` the ID
    // and ASSIGN are consumed and the marker wraps name, sign and value in one KEYWORD_ARGUMENT.
    if (hasTokenTypeSequence(ID, ASSIGN)) {
      final PsiBuilder.Marker kwargMarker = mark();
      advance();
      advance();
      if (!parseSingleExpression()) {
        kwargMarker.drop();
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        return false;
      }
      kwargMarker.done(Jinja2ElementTypes.KEYWORD_ARGUMENT);
      return true;
    }
    else if (hasTokenType(MUL) || hasTokenType(POW)) { //handle *a and **a
      final PsiBuilder.Marker starArgMarker = mark();
      advance();
      if (!parseSingleExpression()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        starArgMarker.drop();
        return false;
      }
      starArgMarker.done(Jinja2ElementTypes.STAR_ARGUMENT);
      return true;
    }
    // A plain positional argument gets no wrapper node of its own.
    return parseSingleExpression();
  }

  @Override
  protected boolean parseExpression() {
    return parseTuple();
  }

  /**
   * Top-level form: no extra stop tokens, no closer to step over, and conditional expressions
   * allowed in each item.
   */
  private boolean parseTuple() { return parseTuple(TokenSet.EMPTY, false, true); }

  /**
   * Parses expressions until a stop token, consuming commas between them. When condexpr is false
   * each item is parsed only down to parseOr and a bare "if" ends the loop, leaving that word for
   * the caller. Only a failed item returns false.
   */
  public boolean parseTuple(TokenSet stopAtTokens, boolean advanceOverStopToken, boolean condexpr) {
    PsiBuilder.Marker tupleStart = mark();
    boolean foundComma = false;
    boolean foundExpression = false;
    final TokenSet allStopTokens = TokenSet.orSet(stopAtTokens, STOP_TOKENS);
    while (!hasTokenType(allStopTokens)) {
      boolean result = condexpr ? parseSingleExpression() : parseOr();
      if (!result) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        tupleStart.drop();
        return false;
      }
      foundExpression = true;
      if (hasTokenType(COMMA)) {
        advance();
        foundComma = true;
      }
      else if (!condexpr && hasTokenText("if")) {
        break;
      }
      else if (!hasTokenType(allStopTokens)) {
        // A stray token is an error only when the caller gave a closer to look for; at top level
        // it is simply left for the caller.
        if (stopAtTokens.getTypes().length > 0) {
          error(Jinja2Bundle.message("jinja2.parsing.error.closing.parenthesis.expected"));
        }
        break;
      }
    }
    // Decides the wrapper: `a` or `(a)` yields no TUPLE, while `a, b` and `(a,)` do. An empty `()`
    // also becomes a TUPLE, because no expression was found but a closer set was supplied.
    if (!foundComma && (foundExpression || stopAtTokens.getTypes().length <= 0)) {
      tupleStart.drop();
    }
    else {
      tupleStart.done(Jinja2ElementTypes.TUPLE);
    }
    // Only a closer from the caller's set is consumed; tag and expression end tokens from
    // STOP_TOKENS stay for the tag parser.
    if (advanceOverStopToken && hasTokenType(stopAtTokens)) {
      advance();
    }
    return true;
  }

  @Contract(mutates = "this")
  public boolean parseSingleExpression() {
    PsiBuilder.Marker condExprStart = mark();
    if (!parseOr()) {
      condExprStart.drop();
      return false;
    }

    if (hasTokenText("if")) {
      createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);
      if (!parseOr()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        condExprStart.drop();
        return false;
      }
      if (hasTokenText("else")){
        createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);
        if (!parseOr()) {
          error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
          condExprStart.drop();
          return false;
        }
      }

      condExprStart.done(Jinja2ElementTypes.CONDEXPR);
    } else {
      condExprStart.drop();
    }

    return true;
  }

  /**
   * Left-associative: for `a or b or c` the first BINOP covers `a or b`, then precede() opens a
   * marker at the same start so the next pass wraps it with `or c`.
   */
  public boolean parseOr() {
    PsiBuilder.Marker orStart = mark();
    if (!parseAnd()) {
      orStart.drop();
      return false;
    }
    while (hasTokenType(OR)) {
      advance();
      if (!parseAnd()) {
        orStart.drop();
        return false;
      }
      orStart.done(Jinja2ElementTypes.BINOP);
      orStart = orStart.precede();
    }
    orStart.drop();
    return true;
  }

  private boolean parseAnd() {
    PsiBuilder.Marker andStart = mark();
    if (!parseNot()) {
      andStart.drop();
      return false;
    }
    while (hasTokenType(AND)) {
      advance();
      if (!parseNot()) {
        andStart.drop();
        return false;
      }
      andStart.done(Jinja2ElementTypes.BINOP);
      andStart = andStart.precede();
    }
    andStart.drop();
    return true;
  }

  /**
   * Recurses on itself, so `not not x` nests two UNARY nodes; its operand is a whole comparison,
   * so `not a == b` becomes UNARY around BINOP.
   */
  private boolean parseNot() {
    if (hasTokenType(NOT)) {
      PsiBuilder.Marker notStart = mark();
      advance();
      if (!parseNot()) {
        notStart.drop();
        return false;
      }
      notStart.done(Jinja2ElementTypes.UNARY);
      return true;
    }
    return parseCompare();
  }

  private boolean parseCompare() {
    // Can also handle "in".
    PsiBuilder.Marker compareStart = mark();
    if (!parseAdd()) {
      compareStart.drop();
      return false;
    }
    // `not in` needs two-token lookahead: a lone NOT here is not an operator and ends the loop,
    // while NOT followed by IN is consumed as one operator, both tokens landing inside the BINOP.
    while ((hasTokenType(DJANGO_RELATION_OPERATORS)) || hasTokenTypeSequence(NOT, IN)) {
      if (hasTokenTypeSequence(NOT, IN)) {
        advance();
      }
      advance();
      if (!parseAdd()) {
        compareStart.drop();
        return false;
      }
      compareStart.done(Jinja2ElementTypes.BINOP);
      compareStart = compareStart.precede();
    }
    compareStart.drop();
    return true;
  }

  /**
   * Each arithmetic operator has its own level, from loosest to tightest: +, -, ~, *, /, //, %,
   * **. So `a + b - c` parses as a + (b - c), while `a - b + c` parses as (a - b) + c.
   */
  private boolean parseAdd() {
    PsiBuilder.Marker addStart = mark();
    if (!parseSub()) {
      addStart.drop();
      return false;
    }
    while (hasTokenType(ADD)) {
      advance();
      if (!parseSub()) {
        addStart.drop();
        return false;
      }
      addStart.done(Jinja2ElementTypes.BINOP);
      addStart = addStart.precede();
    }
    addStart.drop();
    return true;
  }

  private boolean parseSub() {
    PsiBuilder.Marker subStart = mark();
    if (!parseConcat()) {
      subStart.drop();
      return false;
    }
    while (hasTokenType(SUB)) {
      advance();
      if (!parseConcat()) {
        subStart.drop();
        return false;
      }
      subStart.done(Jinja2ElementTypes.BINOP);
      subStart = subStart.precede();
    }
    subStart.drop();
    return true;
  }

  /**
   * `~` binds tighter than + and - but looser than *, so `a ~ b * c` concatenates a with the
   * product.
   */
  private boolean parseConcat() {
    PsiBuilder.Marker concatStart = mark();
    if (!parseMul()) {
      concatStart.drop();
      return false;
    }
    while (hasTokenType(TILDE)) {
      advance();
      if (!parseMul()) {
        concatStart.drop();
        return false;
      }
      concatStart.done(Jinja2ElementTypes.BINOP);
      concatStart = concatStart.precede();
    }
    concatStart.drop();
    return true;
  }

  private boolean parseMul() {
    PsiBuilder.Marker mulStart = mark();
    if (!parseDiv()) {
      mulStart.drop();
      return false;
    }
    while (hasTokenType(MUL)) {
      advance();
      if (!parseDiv()) {
        mulStart.drop();
        return false;
      }
      mulStart.done(Jinja2ElementTypes.BINOP);
      mulStart = mulStart.precede();
    }
    mulStart.drop();
    return true;
  }

  private boolean parseDiv() {
    PsiBuilder.Marker divStart = mark();
    if (!parseFloorDiv()) {
      divStart.drop();
      return false;
    }
    while (hasTokenType(SLASH)) {
      advance();
      if (!parseFloorDiv()) {
        divStart.drop();
        return false;
      }
      divStart.done(Jinja2ElementTypes.BINOP);
      divStart = divStart.precede();
    }
    divStart.drop();
    return true;
  }

  private boolean parseFloorDiv() {
    PsiBuilder.Marker floorDivStart = mark();
    if (!parseMod()) {
      floorDivStart.drop();
      return false;
    }
    while (hasTokenType(FLOORDIV)) {
      advance();
      if (!parseMod()) {
        floorDivStart.drop();
        return false;
      }
      floorDivStart.done(Jinja2ElementTypes.BINOP);
      floorDivStart = floorDivStart.precede();
    }
    floorDivStart.drop();
    return true;
  }

  private boolean parseMod() {
    PsiBuilder.Marker modStart = mark();
    if (!parsePow()) {
      modStart.drop();
      return false;
    }
    while (hasTokenType(MOD)) {
      advance();
      if (!parsePow()) {
        modStart.drop();
        return false;
      }
      modStart.done(Jinja2ElementTypes.BINOP);
      modStart = modStart.precede();
    }
    modStart.drop();
    return true;
  }

  /**
   * Power nests left like the other levels here: `2 ** 3 ** 2` becomes BINOP(BINOP(2 ** 3) ** 2).
   */
  private boolean parsePow() {
    PsiBuilder.Marker powStart = mark();
    if (!parseUnary(true)) {
      powStart.drop();
      return false;
    }
    while (hasTokenType(POW)) {
      advance();
      if (!parseUnary(true)) {
        powStart.drop();
        return false;
      }
      powStart.done(Jinja2ElementTypes.BINOP);
      powStart = powStart.precede();
    }
    powStart.drop();
    return true;
  }

  /**
   * A leading sign recurses with withFilter false, so `--x` nests two UNARY nodes and the operand
   * gets no filters or tests; in `-x|abs` the UNARY covers only `-x` and the FILTER token is left
   * to outer levels.
   */
  private boolean parseUnary(boolean withFilter) {
    if (hasTokenType(SUB) || hasTokenType(ADD)) {
      PsiBuilder.Marker unaryStart = mark();
      advance();
      if (!parseUnary(false)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        unaryStart.drop();
        return false;
      }
      unaryStart.done(Jinja2ElementTypes.UNARY);
      return true;
    }
    return withFilter ? parseWithFilter() : parseWithPostfix();
  }

  private boolean parseWithFilter() {
    // The marker starts before the operand, so `x|upper|trim` yields one FILTERS node holding x
    // and both filter expressions, and `x is not none` yields one TEST node holding x.
    PsiBuilder.Marker filtersMarker = mark();
    if (!parseWithPostfix()) {
      filtersMarker.drop();
      return false;
    }
    if (hasTokenType(FILTER)) {
      while (hasTokenType(FILTER)) {
        advance();
        if (!parseFilterExpression()) {
          error(Jinja2Bundle.message("jinja2.parsing.error.filter.expression.expected"));
          filtersMarker.drop();
          return false;
        }
      }
      filtersMarker.done(Jinja2TemplateElementTypes.FILTERS);
    }
    else if (hasTokenType(IS)) {
      advance();
      if (hasTokenType(NOT)) {
        advance();
      }
      if (!hasTokenType(ID)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.test.name.expected"));
        filtersMarker.drop();
        return false;
      }
      final PsiBuilder.Marker testNameMarker = mark();
      advance();
      testNameMarker.done(Jinja2ElementTypes.TEST_NAME);

      // Test arguments come either in parentheses or, unless the next token is else, or, and or a
      // closing brace, as one bare argument such as the 3 in `x is divisibleby 3`.
      if (hasTokenType(LPAR)) {
        parseArgumentList();
      }
      else if (!hasTokenText("else") && !hasTokenText("or") && !hasTokenText("and") && !hasTokenType(CLOSING_BRACES)) {
        parseExpression();
      }
      filtersMarker.done(Jinja2ElementTypes.TEST);
    }
    else {
      filtersMarker.drop();
    }
    return true;
  }

  /**
   * `a.b.c` becomes MEMBER(MEMBER(a.b).c). Each segment is a full primary, so in `a.f(1)` the call
   * attaches to f before the MEMBER wraps it.
   */
  private boolean parseWithPostfix() {
    PsiBuilder.Marker postfixMarker = mark();
    if (!parsePrimary()) {
      postfixMarker.drop();
      return false;
    }
    while (hasTokenType(DOT)) {
      advance();
      if (!parsePrimary()) {
        postfixMarker.drop();
        return false;
      }
      postfixMarker.done(Jinja2TemplateElementTypes.MEMBER);
      postfixMarker = postfixMarker.precede();
    }
    postfixMarker.drop();
    return true;
  }

  /**
   * Calls and subscripts chain to the left: `f(x)[0]` becomes SUBSCRIPTION around FUNCTION_CALL,
   * each completed node preceded by a fresh marker for the next suffix.
   */
  private boolean parsePrimary() {
    PsiBuilder.Marker exprStart = mark();
    if (!parseIdOrLiteral()) {
      exprStart.drop();
      return false;
    }

    // a primary may be followed by any number of calls and subscriptions
    while (true) {
      if (hasTokenType(LPAR)) {
        if (!parseArgumentList()) {
          exprStart.drop();
          return false;
        }
        exprStart.done(Jinja2ElementTypes.FUNCTION_CALL);
        exprStart = exprStart.precede();
      }
      else if (hasTokenType(LBRACKET)) {
        if (!parseSubscription()) {
          exprStart.drop();
          return false;
        }
        exprStart.done(Jinja2ElementTypes.SUBSCRIPTION);
        exprStart = exprStart.precede();
      }
      else {
        exprStart.drop();
        return true;
      }
    }
  }

  /**
   * Precondition: current token is LBRACKET. The advance at the top of each pass skips that
   * bracket the first time and the comma before each later item. An item fills up to three
   * optional colon-separated slots, as in `[1:2:3]`, `[::2]` or `[:, 0]`, and success consumes the
   * closing RBRACKET.
   */
  private boolean parseSubscription() {
    while (true) {
      advance();
      // A colon at this point means an empty start slot, so no expression is parsed.
      if (!hasTokenType(COLON) && !parseSingleExpression()) {
        return false;
      }
      if (hasTokenType(RBRACKET)) {
        break;
      }
      else if (hasTokenType(COMMA)) {
        continue;
      }
      else if (!hasTokenType(COLON)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.closing.bracket.comma.or.colon.expected"));
        return false;
      }
      advance();
      if (hasTokenType(RBRACKET)) {
        break;
      }
      else if (hasTokenType(COMMA)) {
        continue;
      }
      // Second slot; empty again when another colon follows at once, as in `[1::2]`.
      if (!hasTokenType(COLON) && !parseSingleExpression()) {
        return false;
      }
      if (hasTokenType(RBRACKET)) {
        break;
      }
      else if (hasTokenType(COMMA)) {
        continue;
      }
      else if (!hasTokenType(COLON)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.colon.expected"));
        return false;
      }
      advance();
      if (hasTokenType(RBRACKET)) {
        break;
      }
      else if (hasTokenType(COMMA)) {
        continue;
      }
      // After the second colon only a step expression, a comma or the closing bracket may follow.
      if (!parseSingleExpression()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        return false;
      }
      if (hasTokenType(RBRACKET)) {
        break;
      }
      else if (hasTokenType(COMMA)) {
        continue;
      }
      else {
        error(Jinja2Bundle.message("jinja2.parsing.error.closing.bracket.or.comma.expected"));
        return false;
      }
    }
    advance();
    return true;
  }

  @Override
  protected boolean isAtExpression() {
    // Always reports true, whatever the current token is.
    return true;
  }

  @Override
  public boolean isLiteral() {
    // Adds OPENING_BRACES and float literals to the literal starts the base parser already
    // accepts.
    return super.isLiteral() || hasTokenType(OPENING_BRACES) || hasTokenType(FLOAT_LITERAL);
  }

  @Override
  public void parseLiteral() {
    // The opening LPAR is consumed here, and parseTuple is told to stop at RPAR and step over it,
    // so `(a)` leaves a and `(a, b)` a TUPLE.
    if (hasTokenType(LPAR)) { // either a parenthesized expression or a tuple
      advance();
      parseTuple(RPAR_TOKENSET, true, true);
    }
    else if (hasTokenType(LBRACKET)) {
      parseList();
    }
    else if (hasTokenType(LBRACE)) {
      parseDict();
    }
    else if (isStringLiteral()) {
      // Adjacent string tokens, as in `"a" "b"`, are merged into one STRING node.
      PsiBuilder.Marker stringLiteralStart = mark();
      while (isStringLiteral()) {
        advance();
      }
      stringLiteralStart.done(Jinja2TemplateElementTypes.STRING);
    }
    else if (hasTokenType(FLOAT_LITERAL)) {
      createTokenElement(Jinja2TemplateElementTypes.NUMBER);
    }
    else {
      super.parseLiteral();
    }
  }

  /**
   * Precondition: current token is LBRACKET. A trailing comma as in `[1, 2,]` is accepted because
   * the loop checks for RBRACKET again after each comma. After a missing-bracket error the loop
   * breaks, the next token is consumed as the closer, and the LIST is still completed.
   */
  private void parseList() {
    PsiBuilder.Marker listStart = mark();
    advance();
    while (!hasTokenType(RBRACKET)) {
      if (!parseSingleExpression()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        listStart.drop();
        return;
      }
      if (hasTokenType(COMMA)) {
        advance();
      }
      else if (!hasTokenType(RBRACKET)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.closing.bracket.expected"));
        break;
      }
    }
    advance();
    listStart.done(Jinja2ElementTypes.LIST);
  }

  /**
   * Parses `key: value` pairs up to RBRACE, allowing a trailing comma. A missing colon or value
   * drops the marker and returns without a DICT node, while a missing separator breaks out and
   * still completes one.
   */
  private void parseDict() {
    PsiBuilder.Marker dictStart = mark();
    advance();
    while (!hasTokenType(RBRACE)) {
      if (!parseSingleExpression()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        dictStart.drop();
        return;
      }
      if (!hasTokenType(COLON)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.colon.expected"));
        dictStart.drop();
        return;
      }
      else {
        advance();
      }
      if (!parseSingleExpression()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
        dictStart.drop();
        return;
      }
      if (hasTokenType(COMMA)) {
        advance();
      }
      else if (!hasTokenType(RBRACE)) {
        error(Jinja2Bundle.message("jinja2.parsing.error.closing.bracket.expected"));
        break;
      }
    }
    advance();
    dictStart.done(Jinja2ElementTypes.DICT);
  }

  @Override
  public boolean parseLogical() {
    // Logical expressions use the full tuple grammar, so a comma list here also becomes a TUPLE.
    return parseExpression();
  }

  /**
   * Precondition: current token is LPAR. Each parameter is a named expression with an optional
   * `=default`, and the MACRO_PARAMETER node spans both, as for `x=1`. Any error stops the loop;
   * the closing RPAR is consumed only if present.
   */
  void parseSignature() {
    advance(); // skip over LPAR
    while (!hasTokenType(RPAR)) {
      PsiBuilder.Marker parameter = mark();
      if (!parseNamedExpr()) {
        error(Jinja2Bundle.message("jinja2.parsing.error.parameter.name.expected"));
        parameter.drop();
        break;
      }
      if (hasTokenType(ASSIGN)) {
        advance();
        if (!parseSingleExpression()) {
          error(Jinja2Bundle.message("jinja2.parsing.error.default.parameter.value.expected"));
          parameter.drop();
          break;
        }
      }
      parameter.done(Jinja2ElementTypes.MACRO_PARAMETER);
      if (hasTokenType(RPAR) || hasTokenType(COMMA)) {
        if (hasTokenType(COMMA)) {
          advance();
        }
      }
      else {
        error(Jinja2Bundle.message("jinja2.parsing.error.comma.or.closing.parenthesis.expected"));
        break;
      }
    }
    if (hasTokenType(RPAR)) {
      advance();
    }
  }

  void parseContext() {
    // Handles an optional `with context` or `without context`; one SOFT_KEYWORD spans both words,
    // and when "context" is missing an error is reported but the first word is still marked.
    if (hasTokenText("with") || hasTokenText("without")) {
      final PsiBuilder.Marker keyword = mark();
      advance();
      if (!hasTokenText("context")) {
        error(Jinja2Bundle.message("jinja2.parsing.error.context.expected"));
      }
      else {
        advance();
      }
      keyword.done(Jinja2ElementTypes.SOFT_KEYWORD);
    }
  }

  @Override
  public void parseNameList() {
    while (true) {
      if (hasTokenType(ID)) {
        final PsiBuilder.Marker namedExpression = mark();
        advance();
        namedExpression.done(Jinja2TemplateElementTypes.NAMED_EXPR);
      }
      else if (hasTokenType(LPAR)) {
        advance();
        parseNameList();
        if (hasTokenType(RPAR)) {
          advance();
        }
        else {
          error(Jinja2Bundle.message("jinja2.parsing.error.closing.parenthesis.expected"));
        }
      }
      else {
        error(Jinja2Bundle.message("jinja2.parsing.error.identifier.expected"));
      }
      if (tagEnded()) {
        break;
      }
      if (hasTokenType(COMMA)) {
        advance();
      }
      else {
        break;
      }
    }
  }

  /**
   * Holds only the all-lowercase and capitalised spellings, so `TRUE` is parsed as an ordinary
   * identifier.
   */
  private static final ImmutableSet<String> CONSTANTS = ImmutableSet.of(
    "true", "True", "false", "False", "none", "None"
  );

  /**
   * Parses a member expression; the names true, false and none (in either case) are parsed as constants.
   */
  @Override
  public boolean parseMemberExpr(IElementType elementType, boolean wrapByMemberAnyway) {
    if (isId()) {
      // The constant check runs before any member parsing, so `none` becomes a single CONST token
      // element and never reaches the base parser.
      if (CONSTANTS.contains(myPsiBuilder.getTokenText())) {
        createTokenElement(Jinja2ElementTypes.CONST);
        return true;
      }
    }
    if (!isId()) {
      error(Jinja2Bundle.message("jinja2.parsing.error.identifier.expected"));
      return false;
    }
    return super.parseMemberExpr(elementType, wrapByMemberAnyway);
  }
}
