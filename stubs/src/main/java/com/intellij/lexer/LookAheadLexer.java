// Stand-in for the IntelliJ Platform's LookAheadLexer: serves tokens queued by lookAhead(); addToken appends a token
// that starts where the previous one ended.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

import java.util.LinkedList;

public class LookAheadLexer extends LexerBase {
  private final Lexer myBaseLexer;
  private final LinkedList<IElementType> myTypeCache = new LinkedList<>();
  private final LinkedList<Integer> myEndOffsetCache = new LinkedList<>();
  private int myLastState, myTokenStart;

  public LookAheadLexer(@NotNull Lexer baseLexer) {
    myBaseLexer = baseLexer;
  }

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBaseLexer.start(buffer, startOffset, endOffset, initialState);
    myTypeCache.clear();
    myEndOffsetCache.clear();
    myTokenStart = startOffset;
    doLookAhead();
  }

  private void doLookAhead() {
    myLastState = myBaseLexer.getState();
    lookAhead(myBaseLexer);
  }

  /** Queues at least one token read from {@code baseLexer}; the default queues the current base token and advances it. */
  protected void lookAhead(@NotNull Lexer baseLexer) {
    advanceLexer(baseLexer);
  }

  protected void advanceLexer(@NotNull Lexer baseLexer) {
    advanceAs(baseLexer, baseLexer.getTokenType());
  }

  protected void advanceAs(@NotNull Lexer baseLexer, IElementType type) {
    if (baseLexer.getTokenType() == null) return;  // nothing is queued at the end
    addToken(baseLexer.getTokenEnd(), type);
    baseLexer.advance();
  }

  protected void addToken(int endOffset, IElementType type) {
    myTypeCache.addLast(type);
    myEndOffsetCache.addLast(endOffset);
  }

  @Override
  public int getState() {
    return myLastState;
  }

  @Override
  public IElementType getTokenType() {
    return myTypeCache.isEmpty() ? null : myTypeCache.getFirst();
  }

  @Override
  public int getTokenStart() {
    return myTokenStart;
  }

  @Override
  public int getTokenEnd() {
    return myEndOffsetCache.isEmpty() ? myTokenStart : myEndOffsetCache.getFirst();
  }

  @Override
  public void advance() {
    if (myTypeCache.isEmpty()) return;
    myTokenStart = myEndOffsetCache.removeFirst();
    myTypeCache.removeFirst();
    if (myTypeCache.isEmpty()) doLookAhead();
  }

  @Override
  public @NotNull CharSequence getBufferSequence() {
    return myBaseLexer.getBufferSequence();
  }
}
