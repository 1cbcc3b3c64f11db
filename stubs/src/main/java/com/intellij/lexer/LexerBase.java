// Stand-in for the IntelliJ Platform's LexerBase: the usual base class of hand-written lexers.
package com.intellij.lexer;

public abstract class LexerBase implements Lexer {
}
