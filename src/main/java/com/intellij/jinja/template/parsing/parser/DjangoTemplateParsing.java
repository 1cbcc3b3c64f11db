/*
 * Builds a PSI tree for Django/Jinja template text by walking the PsiBuilder token stream and
 * wrapping tokens in nested markers. parse() covers everything with an HTML document node and
 * repeatedly calls parseInjection, which dispatches `{% %}` tags, `{{ }}` expressions, stray
 * closers and bad characters. A tag's name is looked up in the shared registry, which either hands
 * the rest of the tag to a registered parser or falls back to a generic loop of expressions, `=`,
 * `as`, commas and `and`. Expressions are member chains, literals and filter pipes, built by
 * marking, completing, preceding or dropping markers. Every method works on the builder's current
 * token and expects to be called with the builder positioned at the token it tests first.
 */
package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.Jinja2TemplateUtil;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlElementType;

/**
 * Parser for Jinja2 tags and expressions.
 * Created by {@link DjangoTemplateParser}
 */
public class DjangoTemplateParsing extends Parsing implements DjangoTemplateTokenTypes {
  /**
   * Looked up by tag name in parseTagNameParams, and returned by getTagParserRegistry to anything
   * holding this parser instance.
   */
  private final TagParserRegistry<DjangoTemplateParsing> myTagParserRegistry;

  public DjangoTemplateParsing(PsiBuilder psiBuilder, TagParserRegistry<DjangoTemplateParsing> registry) {
    super(psiBuilder);
    myTagParserRegistry = registry;
  }

  /**
   * The loop ends only at eof, so it relies on each parseInjection branch moving the builder
   * forward.
   */
  public void parse() {
    final PsiBuilder.Marker doc = mark();

    while (!eof()) {
      parseInjection();
    }

    doc.done(XmlElementType.HTML_DOCUMENT);
  }

  public void parseInjection() {
    if (isTagInjectionStart()) {
      parseTagInjection();
    }
    else if (isExpressionInjectionStart()) {
      parseExpressionInjection();
    }
    else if (isInjectionEnd()) {
      // A `%}` or `}}` with no opener is reported and consumed so the outer loop can continue.
      consumeErrorToken(Jinja2Bundle.message("django.parsing.error.braces.or.brace.percent.expected"));
    }
    else if (hasTokenType(TokenType.BAD_CHARACTER)) {
      errorToken(Jinja2Bundle.message("django.parsing.error.unexpected.symbols"));
    }
    else {
      // Template text outside injections is skipped here without creating any node.
      advance();
    }
  }

  private void parseTagInjection() {
    final PsiBuilder.Marker tag = mark();

    // Consumes the opening `{%` so the XML_TAG marker covers it.
    advance();

    parseTagNameParams();

    // The error is only recorded; the skip loop below resynchronizes at the tag end.
    if (!isTagInjectionEnd()) {
      error(Jinja2Bundle.message("django.parsing.error.expected.brace.percent"));
    }

    // Skip the rest of the tag
    while (!tagEnded()) {
      advance();
    }

    // The skip loop can also stop at a new `{%`, `{{`, a line end or eof, so only a real `%}` is
    // consumed and a following injection still starts at its own token.
    if (isTagInjectionEnd()) {
      advance();
    }

    tag.done(Jinja2TemplateElementTypes.XML_TAG);
  }

  private void parseExpressionInjection() {
    final PsiBuilder.Marker tag = mark();
    advance();

    // parseMemberLiteral reports its own error when no id or literal follows `{{`.
    parseMemberLiteral();

    if (isExpressionInjectionEnd()) {
      advance();
    }
    else {
      error(Jinja2Bundle.message("django.parsing.error.expected.double.brace"));
    }

    tag.done(Jinja2TemplateElementTypes.XML_TAG);
  }

  private void parseTagNameParams() {
    final PsiBuilder.Marker tagStartMarker = mark();
    // The marker is opened at the tag name so a registered tag parser receives it and can close it
    // with its own element type.
    if (!hasTokenType(DJANGO_TAG_NAME)) {
      tagStartMarker.drop();
      error(Jinja2Bundle.message("django.parsing.error.tag.name.expected"));
      return;
    }

    // The name text is read before createTokenElement moves past the name token.
    final String tagName = myPsiBuilder.getTokenText();
    createTokenElement(Jinja2TemplateElementTypes.TAG_NAME);

    // WHITESPACE_ERROR directly after the name is flagged but not consumed.
    if (myPsiBuilder.getTokenType() == WHITESPACE_ERROR) {
      myPsiBuilder.error(Jinja2Bundle.message("django.parse.error.whitespace.expected.before.a.string"));
    }
    //noinspection DuplicatedCode

    final Jinja2TagParser tagParser = myTagParserRegistry.find(tagName);
    if (tagParser != null) {
      // The registered parser owns the rest of the tag and the marker; the generic fallback below
      // is skipped, though parseTagInjection still skips any tokens it leaves.
      tagParser.parse(myPsiBuilder, tagStartMarker, this);
      return;
    }

    tagStartMarker.drop();

    if (isTagInjectionEnd()) {
      return;
    }

    // Generic fallback for unregistered tags. For `{% foo a, b as c %}`: a is parsed as a member
    // literal, the comma is consumed and b parsed, then `as` builds AS_ID around NAMED_EXPR c, and
    // the loop stops at `%}`.
    while (hasTokenType(COMMA) || hasTokenType(AS) || hasTokenType(AND) || hasTokenType(ASSIGN) || isExpressionStart()) {

      if (hasTokenType(AND)) {
        advance();
      }
      // In `key=value`, key was parsed on the previous pass; here `=` is consumed and
      // parseAssignmentValue parses value.
      if (hasTokenType(ASSIGN)) {
        advance();
        parseAssignmentValue();
        continue;
      }
      if (hasTokenType(AS)) {
        final PsiBuilder.Marker marker = myPsiBuilder.mark();
        advance();
        if (!isStringLiteral() && !isId()) {
          error(Jinja2Bundle.message("django.parsing.error.id.or.literal.expected"));
          marker.drop();
        }
        else {
          parseNamedExpr();
          marker.done(Jinja2TemplateElementTypes.AS_ID);
        }
        continue;
      }
      if (hasTokenType(COMMA)) {
        advance();
      }
      // A failed parse reports "id or literal expected" and ends the list, for example after `and`
      // with no operand.
      if (!parseMemberLiteral()) {
        break;
      }
    }

    // A trailing `not` and `in` get their own nodes, with `in` expecting a member expression after
    // it.
    if (hasTokenType(NOT)) {
      createTokenElement(Jinja2TemplateElementTypes.NOT);
    }

    if (hasTokenType(IN)) {
      createTokenElement(Jinja2TemplateElementTypes.IN);
      if (!parseMemberExpr()) {
        //do nothing
        // leaveErrorTillCompletion
      }
    }

    // Any tokens left before the tag end are consumed without nodes.
    while (!tagEnded()) {
      advance();
    }
  }

  /**
   * The value goes through parseExpression, so an id value carries its filters, while a literal
   * value takes none here.
   */
  public boolean parseAssignmentValue() {
    if (!parseExpression()) {
      error(Jinja2Bundle.message("django.parse.error.value.expected"));
      return false;
    }
    return true;
  }

  public boolean parseNamedExpr() {
    if (isId()) {
      createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPR);
      return true;
    }
    return false;
  }

  /**
   * Builds left-nested LOGICAL nodes: `a and b or c` becomes LOGICAL(LOGICAL(a and b) or c),
   * because each finished node is preceded by a new marker that the next operator closes; the last
   * open marker is dropped. A missing right operand is reported but the node is still closed.
   */
  public boolean parseLogical() {
    PsiBuilder.Marker expr = mark();
    if (!parseUnary()) {
      expr.drop();
      return false;
    }

    while (hasTokenType(AND, OR)) {
      advance();
      if (!parseUnary()) {
        error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
      }
      expr.done(Jinja2TemplateElementTypes.LOGICAL);
      expr = expr.precede();
    }
    expr.drop();

    return true;
  }

  /**
   * After `not`, an expression start makes parseLogical take the whole chain, so `not a and b`
   * puts NOT around `a and b`, not just a.
   */
  private boolean parseUnary() {
    if (!isExpressionStart()) {
      error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
      return false;
    }
    if (hasTokenType(NOT)) {
      PsiBuilder.Marker expr = mark();
      advance();

      boolean result;

      if (isExpressionStart()) {
        result = parseLogical();
      }
      else {
        result = parseMemberLiteral();
      }
      expr.done(Jinja2TemplateElementTypes.NOT);
      return result;
    }
    return parseFactor();
  }

  protected boolean parseFactor() {
    return parseMemberLiteral();
  }


  public boolean parseMemberLiteral() {
    return parseMemberLiteral(true);
  }

  /**
   * With raiseError false a caller can probe for an expression without leaving an error. Once an
   * id or literal is present this returns true even if parseExpression reported an error.
   */
  public boolean parseMemberLiteral(boolean raiseError) {
    if (!isAtExpression()) {
      if (raiseError) {
        error(Jinja2Bundle.message("django.parsing.error.id.or.literal.expected"));
      }
      return false;
    }
    // The marker starts before the expression so a FILTERS node spans both the expression and its
    // pipes; it is dropped when no filter follows.
    PsiBuilder.Marker filters = mark();

    parseExpression();

    if (parseFilters()) {
      filters.done(Jinja2TemplateElementTypes.FILTERS);
    }
    else {
      filters.drop();
    }
    return true;
  }

  /**
   * For a loop like `x in items`, x and items are parsed one after the other with no node wrapping
   * the `in`.
   */
  protected boolean parseExpression() {
    if (!parseIdOrLiteral()) {
      return false;
    }

    // Jinja loop statement
    if (hasTokenType(IN)) {
      advance();
      if (!parseIdOrLiteral()) {
        error(Jinja2Bundle.message("django.parsing.error.expression.expected.after.in"));
        return false;
      }
    }
    return true;
  }

  /**
   * Unlike isExpressionStart, a leading `not` does not count here.
   */
  protected boolean isAtExpression() {
    return isId() || isLiteral();
  }

  public boolean parseId() {
    if (isId()) {
      parseMemberExpr();
      return true;
    }
    return false;
  }

  public boolean parseIdOrLiteral() {
    if (isId()) {
      parseMemberExpr();
      return true;
    }
    else if (isLiteral()) {
      parseLiteral();
      return true;
    }
    return false;
  }

  public boolean parseMemberExpr() {
    return parseMemberExpr(Jinja2TemplateElementTypes.VAR);
  }

  public boolean parseMemberExpr(IElementType elementType) {
    return parseMemberExpr(elementType, false);
  }

  /**
   * parse member expr, built by foo.bar.buz syntax
   *
   * @param elementType       type for token element
   * @param wrapByMemberAnyway whether to wrap the element in a member element even if no member access was parsed
   * @return false if couldn't parse member expr
   */
  public boolean parseMemberExpr(IElementType elementType, boolean wrapByMemberAnyway) {
    // Builds nested MEMBER nodes left to right. For `foo.bar.0`: foo becomes the element, bar
    // becomes MEMBER_NAME closing MEMBER(foo.bar), and 0 becomes NUMBER closing
    // MEMBER(MEMBER(foo.bar).0); each done is followed by precede so the next access wraps the
    // previous one.
    if (!isId()) {
      error(Jinja2Bundle.message("django.parsing.error.identifier.expected"));
      return false;
    }

    PsiBuilder.Marker filters = mark();
    PsiBuilder.Marker expr = mark();
    createTokenElement(elementType);

    boolean memberCreated = false;
    boolean prevWasIntLiteral = false;
    boolean afterDot = false;
    // prevWasIntLiteral keeps the loop running after a numeric member, so an INT_LITERAL token
    // starting with `.` can still be picked up.
    while (hasTokenType(DOT) || hasTokenType(INT_LITERAL) || prevWasIntLiteral) {
      if (hasTokenType(DOT)) {
        advance();
        afterDot = true;
      }
      if (afterDot && isId()) {
        if (!checkId()) {
          myPsiBuilder.error(Jinja2Bundle.message("django.parse.error.wrong.identifier"));
        }
        createTokenElement(Jinja2TemplateElementTypes.MEMBER_NAME);
        expr.done(Jinja2TemplateElementTypes.MEMBER);
        memberCreated = true;
        expr = expr.precede();
        prevWasIntLiteral = false;
        afterDot = false;
      }
      else if (afterDot && hasTokenType(INT_LITERAL)) {
        //noinspection DuplicatedCode
        final String token = myPsiBuilder.getTokenText();
        // When the numeric token text ends with `.`, the dot was lexed into the number, so the
        // next token is treated as following a dot.
        if (token != null && token.endsWith(".")) {
          afterDot = true;
        }
        else {
          afterDot = false;
        }
        createTokenElement(Jinja2TemplateElementTypes.NUMBER);
        expr.done(Jinja2TemplateElementTypes.MEMBER);
        memberCreated = true;
        expr = expr.precede();
        prevWasIntLiteral = true;
      }
      else if (hasTokenType(INT_LITERAL) && myPsiBuilder.getTokenText().startsWith(".")) {
        // for `foo.10.10` case
        createTokenElement(Jinja2TemplateElementTypes.NUMBER);
      }
      else {
        // A dangling dot, as in `foo.`, reports an error; any other token just ends the chain.
        if (afterDot) {
          error(Jinja2Bundle.message("django.parsing.error.id.or.literal.expected"));
        }
        break;
      }
    }

    // With wrapByMemberAnyway a bare `foo` still gets a MEMBER node; otherwise the open marker is
    // dropped.
    if (wrapByMemberAnyway && !memberCreated) {
      expr.done(Jinja2TemplateElementTypes.MEMBER);
    }
    else {
      expr.drop();
    }

    if (parseFilters()) {
      filters.done(Jinja2TemplateElementTypes.FILTERS);
    }
    else {
      filters.drop();
    }

    return true;
  }

  /**
   * A failed check is only reported by the caller; the token still becomes MEMBER_NAME.
   */
  private boolean checkId() {
    final String tokenText = myPsiBuilder.getTokenText();
    if (tokenText == null) {
      return false;
    }
    return Jinja2TemplateUtil.isIdentifierString(tokenText);
  }

  public boolean parseFilters() {
    boolean hasFilters = false;
    // `x|lower|title` produces two FILTER nodes; the result tells callers whether to close a
    // FILTERS marker.
    while (hasTokenType(FILTER)) {
      parseFilter();
      hasFilters = true;
    }
    return hasFilters;
  }

  private void parseFilter() {
    if (!hasTokenType(FILTER)) {
      return;
    }
    advance();
    parseFilterExpression();
  }

  public boolean parseFilterExpression() {
    final PsiBuilder.Marker expr = mark();
    if (!isId()) {
      error(Jinja2Bundle.message("django.parsing.error.filter.name.expected"));
      expr.drop();
      return false;
    }
    createTokenElement(Jinja2TemplateElementTypes.FILTER_NAME);
    if (!parseFilterArguments()) {
      expr.drop();
      return false;
    }
    expr.done(Jinja2TemplateElementTypes.FILTER);
    return true;
  }

  /**
   * After `:` exactly one id or literal is parsed, as in `default:"n/a"`. A missing argument
   * fails, and parseFilterExpression then drops the FILTER marker while the name token stays
   * consumed.
   */
  public boolean parseFilterArguments() {
    if (hasTokenType(COLON)) {
      // filter arguments follows
      advance();
      if (!isLiteral() && !isId()) {
        error(Jinja2Bundle.message("django.parsing.error.expected.filter.argument"));
        return false;
      }
      parseIdOrLiteral();
    }
    return true;
  }

  public boolean parseStringLiteral() {
    if (isStringLiteral()) {
      createTokenElement(Jinja2TemplateElementTypes.STRING);
      // Unlike after a tag name, a WHITESPACE_ERROR after a string is both reported and consumed.
      if (myPsiBuilder.getTokenType() == WHITESPACE_ERROR) {
        myPsiBuilder.error(Jinja2Bundle.message("django.parse.error.whitespace.expected"));
        advance();
      }
      return true;
    }
    return false;
  }

  public void parseLiteral() {
    if (isStringLiteral()) {
      parseStringLiteral();
    }
    else if (hasTokenType(INT_LITERAL)) {
      createTokenElement(Jinja2TemplateElementTypes.NUMBER);
    }
  }

  public boolean parseComma() {
    // The token is matched by its text, not its type, and wrapped in a node of type COMMA.
    if (",".equals(myPsiBuilder.getTokenText())) {
      PsiBuilder.Marker deprecatedComma = myPsiBuilder.mark();
      myPsiBuilder.advanceLexer();
      deprecatedComma.done(COMMA);
      return true;
    }
    return false;
  }

  /**
   * isMandatory only decides whether a missing `as` is reported. If `as` is present but no name
   * follows, the keyword stays consumed and no AS_ID node is made.
   */
  public boolean parseAsExpression(boolean isMandatory) {
    if (myPsiBuilder.getTokenType() != AS) {
      if (isMandatory) {
        myPsiBuilder.error(Jinja2Bundle.message("django.parse.error.as.keyword.expected"));
      }
      return false;
    }

    final PsiBuilder.Marker marker = myPsiBuilder.mark();
    myPsiBuilder.advanceLexer();
    if (!parseNamedExpr()) {
      myPsiBuilder.error(Jinja2Bundle.message("django.parse.error.name.expected"));
      marker.drop();
      return false;
    }

    marker.done(Jinja2TemplateElementTypes.AS_ID);
    return true;
  }

  public boolean isExpressionStart() {
    return hasTokenType(ID, NOT) || isLiteral();
  }

  public boolean isLiteral() {
    return isStringLiteral() || hasTokenType(INT_LITERAL);
  }

  public boolean isIdOrLiteral() {
    return isLiteral() || isId();
  }

  public boolean isId() {
    return hasTokenType(ID);
  }

  public boolean isStringLiteral() {
    return hasTokenType(DOUBLE_QUOTED_STRING_LITERAL, SINGLE_QUOTED_STRING_LITERAL, I18N_STRING_LITERAL);
  }

  private boolean isInjectionEnd() {
    return hasTokenType(DJANGO_EXPRESSION_END, DJANGO_TAG_END);
  }

  protected boolean isTagInjectionStart() {
    return hasTokenType(DJANGO_TAG_START);
  }

  protected boolean isTagInjectionEnd() {
    return hasTokenType(DJANGO_TAG_END);
  }

  protected boolean isExpressionInjectionStart() {
    return hasTokenType(DJANGO_EXPRESSION_START);
  }

  protected boolean isExpressionInjectionEnd() {
    return hasTokenType(DJANGO_EXPRESSION_END);
  }

  /**
   * Parses `a, b, c` into NAMED_EXPR nodes. A missing identifier is reported without consuming
   * anything, and the loop continues only across a comma, which it consumes, so every repeated
   * pass moves forward.
   */
  public void parseNameList() {
    while (true) {
      if (!hasTokenType(ID)) {
        error(Jinja2Bundle.message("django.parsing.error.identifier.expected"));
      }
      else {
        final PsiBuilder.Marker namedExpression = mark();
        advance();
        namedExpression.done(Jinja2TemplateElementTypes.NAMED_EXPR);
      }

      if (tagEnded()) {
        break;
      }

      if (!hasTokenType(COMMA)) {
        break;
      }
      advance();
    }
  }

  public boolean tagEnded() {
    // A null token type means eof; a line end inside a tag also counts, so the skip loops stop
    // there.
    return myPsiBuilder.getTokenType() == null || isTagInjectionEnd() || isTagInjectionStart() || isExpressionInjectionStart() ||
           isLineEnded();
  }

  public TagParserRegistry<DjangoTemplateParsing> getTagParserRegistry() {
    return myTagParserRegistry;
  }

  private boolean isLineEnded() {
    return hasTokenType(DJANGO_LINE_END_INSIDE_TAG);
  }
}
