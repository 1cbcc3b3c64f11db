package com.intellij.jinja;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The parser's error paths: each mistake gives its message at its place, and nothing more. */
class Jinja2ParserErrorsTest extends Jinja2TestSupport {
  /**
   * Group 1 is the first number in the parentheses after the element, the error's offset (7 for
   * "{% for in", where "in" starts); group 2 is the message.
   */
  private static final Pattern ERROR = Pattern.compile("ERROR_ELEMENT \\S+ \\((\\d+),\\d+\\) ERROR: (.*)");

  @ParameterizedTest
  @CsvSource(delimiterString = "=>", quoteCharacter = '`', value = {
    "{% for in books %}{% endfor %}  => 7 Identifier expected",
    "{% macro %}{% endmacro %}       => 9 Name expected",
    "{% macro m %}{% endmacro %}     => 11 '(' expected",
    "{% import 'a.j2' %}             => 17 'as' expected",
    "{% with a 1 %}{% endwith %}     => 10 '=' expected; 10 '%}' expected",
    "{% block %}{% endblock %}       => 9 Block name expected",
    "{% if x                         => 7 '%}' expected",
    "{{ x }                          => 5 '}}' expected",
    "{{ a.b. }}                      => 8 Identifier or literal expected",
    "{{ f(1 }}                       => 7 ')' expected",
    "{{ a[1:2:3 }}                   => 11 ']' or ',' expected",
    "{{ a[1, 2:3] }}                 => ``",
    "{{ x|}}                         => 5 Filter name expected",
    "{{ x is }}                      => 8 Test name expected",
    "{# open comment                 => 15 Block comment without end",
    "%} stray                        => 0 '{{' or '{%' expected",
    "{{ user.name -}}{{- x }}        => ``",
  })
  void mistakes(String text, String expected) {
    List<String> errors = new ArrayList<>();
    // Each row's template goes into its own fresh temporary templates folder, so rows parse
    // independently.
    Matcher m = ERROR.matcher(ide("tree", template("e.j2", text.strip())));
    while (m.find()) errors.add(m.group(1) + " " + m.group(2));
    // A null expected value, as an unquoted empty column would give, is read as no errors.
    assertEquals(expected == null ? "" : expected, String.join("; ", errors));
  }
}
