// The raw Jinja2 template lexer; Jinja2Lexer wraps it (merges TEMPLATE_CHARACTERS, splits floats after a dot).
package com.intellij.jinja.lexer;

import com.intellij.lexer.FlexLexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import static com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes.*;

%%

%unicode
%public
%class _Jinja2FlexLexer
%implements FlexLexer
%function advance
%type IElementType
%char

%{
  // offset of the lexed range in the buffer given to reset()
  private int myOffset;

  public void reset(CharSequence buffer, int start, int end, int initialState) {
    myOffset = start;
    yyreset(new java.io.StringReader(buffer.subSequence(start, end).toString()));
    yybegin(initialState);
  }

  public int getTokenStart() {
    return myOffset + (int)yychar;
  }

  public int getTokenEnd() {
    return getTokenStart() + yylength();
  }

  // returns the start delimiter of the tag at the beginning of the match and keeps the rest for the next token
  private IElementType tagStart() {
    char c = yylength() > 2 ? yycharat(2) : 0;
    int length = c == '-' || c == '+' ? 3 : 2;
    yypushback(yylength() - length);
    yybegin(TAG_START);
    return c == '-' ? Jinja2TokenTypes.TAG_START_TRIM : c == '+' ? Jinja2TokenTypes.TAG_START_PRESERVE : DJANGO_TAG_START;
  }
%}

WS = [ \t\f\r\n]+
IDENT = [[:letter:]_] [[:letter:][:digit:]_]*
DIGITS = [0-9]+ (_ [0-9]+)*
INT = {DIGITS} | 0 [xX] [0-9a-fA-F_]+ | 0 [oO] [0-7_]+ | 0 [bB] [01_]+ | {DIGITS} [eE] [+-]? {DIGITS}
// digits on both sides of the dot, so that Jinja2Lexer can split "a.1.2"
FLOAT = {DIGITS} "." {DIGITS} ([eE] [+-]? {DIGITS})?
DQ_STRING = \" ([^\"\\] | \\ [^])* \"
SQ_STRING = \' ([^\'\\] | \\ [^])* \'
// an unterminated string runs to the end of the line
DQ_UNCLOSED = \" ([^\"\\\r\n] | \\ [^])*
SQ_UNCLOSED = \' ([^\'\\\r\n] | \\ [^])*
COMMENT_END = "#}"
RAW_END = "{%" [-+]? {WS}? "endraw" {WS}? [-+]? "%}"
// non-empty text without a comment end / raw end
NO_COMMENT_END = !(!([^]+) | [^]* {COMMENT_END} [^]*)
NO_RAW_END = !(!([^]+) | [^]* {RAW_END} [^]*)

// TAG_START: after a tag start, before the tag name; TAG: inside a tag; EXPR: inside {{ }};
// RAW_TAG: inside the {% raw %} tag; RAW: the content of a raw block; COMMENT: the body of a closed {# #}
%state TAG_START, TAG, EXPR, RAW_TAG, RAW, COMMENT

%%

// tags and expressions start in the template text, and also inside tags and expressions: the parser ends an
// unclosed one there
<YYINITIAL, TAG, EXPR, RAW_TAG> {
  "{%" [-+]?                { return tagStart(); }
  "{{-"                     { yybegin(EXPR); return Jinja2TokenTypes.EXPRESSION_START_TRIM; }
  "{{"                      { yybegin(EXPR); return DJANGO_EXPRESSION_START; }
}

<YYINITIAL> {
  "{#" ~{COMMENT_END}       { yypushback(yylength() - 2); yybegin(COMMENT); return DJANGO_COMMENT_START; }
  "{#" {NO_COMMENT_END}?    { return DJANGO_UNCLOSED_BLOCK_COMMENT; }
  // stray end delimiters, reported by the parser
  "%}"                      { return DJANGO_TAG_END; }
  "}}"                      { return DJANGO_EXPRESSION_END; }
  [^{%}]+                   { return TEMPLATE_CHARACTERS; }
  [^]                       { return TEMPLATE_CHARACTERS; }
}

<TAG_START> {
  {WS}                      { return TokenType.WHITE_SPACE; }
  {IDENT}                   { yybegin(yytext().toString().equals("raw") ? RAW_TAG : TAG); return DJANGO_TAG_NAME; }
  [^]                       { yypushback(yylength()); yybegin(TAG); }
}

<TAG> {
  "%}"                      { yybegin(YYINITIAL); return DJANGO_TAG_END; }
  "-%}"                     { yybegin(YYINITIAL); return Jinja2TokenTypes.TAG_END_TRIM; }
  "+%}"                     { yybegin(YYINITIAL); return Jinja2TokenTypes.TAG_END_PRESERVE; }
}

<RAW_TAG> {
  "%}"                      { yybegin(RAW); return DJANGO_TAG_END; }
  "-%}"                     { yybegin(RAW); return Jinja2TokenTypes.TAG_END_TRIM; }
  "+%}"                     { yybegin(RAW); return Jinja2TokenTypes.TAG_END_PRESERVE; }
}

<EXPR> {
  "}}"                      { yybegin(YYINITIAL); return DJANGO_EXPRESSION_END; }
  "-}}"                     { yybegin(YYINITIAL); return Jinja2TokenTypes.EXPRESSION_END_TRIM; }
  // a tag end closes a mistyped expression too
  "%}"                      { yybegin(YYINITIAL); return DJANGO_TAG_END; }
  "-%}"                     { yybegin(YYINITIAL); return Jinja2TokenTypes.TAG_END_TRIM; }
  "+%}"                     { yybegin(YYINITIAL); return Jinja2TokenTypes.TAG_END_PRESERVE; }
}

// expression tokens
<TAG, EXPR, RAW_TAG> {
  {WS}                      { return TokenType.WHITE_SPACE; }

  "and"                     { return AND; }
  "or"                      { return OR; }
  "not"                     { return NOT; }
  "in"                      { return IN; }
  "is"                      { return IS; }
  "as"                      { return AS; }
  {IDENT}                   { return ID; }

  {FLOAT}                   { return Jinja2TokenTypes.FLOAT_LITERAL; }
  {INT}                     { return INT_LITERAL; }
  {DQ_STRING} | {DQ_UNCLOSED} { return DOUBLE_QUOTED_STRING_LITERAL; }
  {SQ_STRING} | {SQ_UNCLOSED} { return SINGLE_QUOTED_STRING_LITERAL; }

  "=="                      { return EQUAL; }
  "!="                      { return NOT_EQUAL; }
  ">="                      { return GREATER_OR_EQUAL; }
  "<="                      { return LESS_OR_EQUAL; }
  "**"                      { return Jinja2TokenTypes.POW; }
  "//"                      { return Jinja2TokenTypes.FLOORDIV; }
  "="                       { return ASSIGN; }
  ">"                       { return GREATER; }
  "<"                       { return LESS; }
  "."                       { return DOT; }
  ","                       { return COMMA; }
  "|"                       { return FILTER; }
  ":"                       { return COLON; }
  "/"                       { return SLASH; }
  "("                       { return Jinja2TokenTypes.LPAR; }
  ")"                       { return Jinja2TokenTypes.RPAR; }
  "["                       { return Jinja2TokenTypes.LBRACKET; }
  "]"                       { return Jinja2TokenTypes.RBRACKET; }
  "{"                       { return Jinja2TokenTypes.LBRACE; }
  "}"                       { return Jinja2TokenTypes.RBRACE; }
  "+"                       { return Jinja2TokenTypes.ADD; }
  "-"                       { return Jinja2TokenTypes.SUB; }
  "~"                       { return Jinja2TokenTypes.TILDE; }
  "*"                       { return Jinja2TokenTypes.MUL; }
  "%"                       { return Jinja2TokenTypes.MOD; }

  [^]                       { return TokenType.BAD_CHARACTER; }
}

// raw content up to {% endraw %}, the end tag itself is lexed as a tag
<RAW> {
  {RAW_END}                 { return tagStart(); }
  ~{RAW_END}                { yypushback(yylength() - yytext().toString().lastIndexOf("{%")); return TEMPLATE_CHARACTERS; }
  {NO_RAW_END}              { return DJANGO_UNCLOSED_VERBATIM; }
}

<COMMENT> {
  {COMMENT_END}             { yybegin(YYINITIAL); return DJANGO_COMMENT_END; }
  ~{COMMENT_END}            { yypushback(2); return DJANGO_COMMENT; }
  // the end was removed after the comment start was lexed
  {NO_COMMENT_END}          { return DJANGO_UNCLOSED_BLOCK_COMMENT; }
}
