// Stand-in for the IntelliJ Platform's PsiBuilderImpl: lexes the whole text up front, records the parser's markers in a
// production list and builds the AST from it; whitespace and comments at marker edges stay outside the markers.
package com.intellij.lang.impl;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilderImpl implements PsiBuilder {
  private final CharSequence myText;
  private final TokenSet myWhitespaces;
  private final TokenSet myLeafComments;  // comment tokens of the definition: their leaves are PsiComment
  private TokenSet myComments;            // comment tokens skipped like whitespace
  private final IElementType[] myLexTypes;
  private final int[] myLexStarts;        // one more entry than tokens: the text length
  private final int myLexemeCount;
  private int myCurrentLexeme;
  private final List<ProductionMarker> myProduction = new ArrayList<>();
  private ASTNode myRoot;

  public PsiBuilderImpl(@NotNull ParserDefinition definition, @NotNull Lexer lexer, @NotNull CharSequence text) {
    this(definition.getWhitespaceTokens(), definition.getCommentTokens(), lexer, text);
  }

  public PsiBuilderImpl(@NotNull TokenSet whitespaces, @NotNull TokenSet comments, @NotNull Lexer lexer, @NotNull CharSequence text) {
    myText = text;
    myWhitespaces = whitespaces;
    myLeafComments = comments;
    myComments = comments;
    List<IElementType> types = new ArrayList<>();
    List<Integer> starts = new ArrayList<>();
    int pos = 0;
    lexer.start(text);
    for (IElementType type; (type = lexer.getTokenType()) != null; lexer.advance()) {
      int start = Math.max(lexer.getTokenStart(), pos), end = Math.max(lexer.getTokenEnd(), start);
      if (start > pos) {  // a gap the lexer skipped becomes a bad character
        types.add(TokenType.BAD_CHARACTER);
        starts.add(pos);
      }
      types.add(type);
      starts.add(start);
      pos = end;
      if (types.size() > 4 * text.length() + 1000) throw new IllegalStateException("Lexer does not advance: " + lexer);
    }
    if (pos < text.length()) {
      types.add(TokenType.BAD_CHARACTER);
      starts.add(pos);
    }
    myLexemeCount = types.size();
    myLexTypes = types.toArray(IElementType.EMPTY_ARRAY);
    myLexStarts = new int[myLexemeCount + 1];
    for (int i = 0; i < myLexemeCount; i++) myLexStarts[i] = starts.get(i);
    myLexStarts[myLexemeCount] = text.length();
  }

  private boolean isWhitespaceOrComment(int lexeme) {
    IElementType type = myLexTypes[lexeme];
    return myWhitespaces.contains(type) || myComments.contains(type);
  }

  private void skipWhitespace() {
    while (myCurrentLexeme < myLexemeCount && isWhitespaceOrComment(myCurrentLexeme)) myCurrentLexeme++;
  }

  @Override
  public void enforceCommentTokens(@NotNull TokenSet tokens) {
    myComments = tokens;
  }

  @Override
  public boolean eof() {
    skipWhitespace();
    return myCurrentLexeme >= myLexemeCount;
  }

  @Override
  public @Nullable IElementType getTokenType() {
    return eof() ? null : myLexTypes[myCurrentLexeme];
  }

  @Override
  public @Nullable String getTokenText() {
    if (eof()) return null;
    return myText.subSequence(myLexStarts[myCurrentLexeme], myLexStarts[myCurrentLexeme + 1]).toString();
  }

  @Override
  public void advanceLexer() {
    if (eof()) return;
    myCurrentLexeme++;
  }

  @Override
  public @Nullable IElementType lookAhead(int steps) {
    if (eof()) return null;
    int cur = myCurrentLexeme;
    while (steps > 0) {
      cur++;
      while (cur < myLexemeCount && isWhitespaceOrComment(cur)) cur++;
      steps--;
    }
    return cur < myLexemeCount ? myLexTypes[cur] : null;
  }

  @Override
  public @NotNull Marker mark() {
    if (!myProduction.isEmpty()) skipWhitespace();  // the first (root) marker also covers leading whitespace
    StartMarker marker = new StartMarker(myCurrentLexeme);
    myProduction.add(marker);
    return marker;
  }

  @Override
  public void error(@NotNull String messageText) {
    ProductionMarker last = myProduction.isEmpty() ? null : myProduction.get(myProduction.size() - 1);
    if (last instanceof ErrorItem && last.myLexemeIndex == myCurrentLexeme) return;
    myProduction.add(new ErrorItem(myCurrentLexeme, messageText));
  }

  @Override
  public @NotNull ASTNode getTreeBuilt() {
    if (myRoot == null) myRoot = buildTree();
    return myRoot;
  }

  private abstract static class ProductionMarker {
    int myLexemeIndex;

    ProductionMarker(int lexemeIndex) {
      myLexemeIndex = lexemeIndex;
    }
  }

  private static final class DoneMarker extends ProductionMarker {
    final StartMarker myStart;

    DoneMarker(StartMarker start, int lexemeIndex) {
      super(lexemeIndex);
      myStart = start;
    }
  }

  private static final class ErrorItem extends ProductionMarker {
    final String myMessage;

    ErrorItem(int lexemeIndex, String message) {
      super(lexemeIndex);
      myMessage = message;
    }
  }

  private final class StartMarker extends ProductionMarker implements Marker {
    IElementType myType;
    String myErrorMessage;
    DoneMarker myDoneMarker;
    boolean myDropped;
    CompositeElement myNode;

    StartMarker(int lexemeIndex) {
      super(lexemeIndex);
    }

    private int indexInProduction() {
      int index = myProduction.lastIndexOf(this);
      if (index < 0) throw new IllegalStateException("Marker was dropped or rolled back");
      return index;
    }

    @Override
    public @NotNull Marker precede() {
      StartMarker marker = new StartMarker(myLexemeIndex);
      myProduction.add(indexInProduction(), marker);
      return marker;
    }

    @Override
    public void drop() {
      if (myDropped) return;
      myDropped = true;
      myProduction.remove(indexInProduction());
      if (myDoneMarker != null) myProduction.remove(myDoneMarker);
    }

    @Override
    public void rollbackTo() {
      int index = indexInProduction();
      for (int i = myProduction.size() - 1; i >= index; i--) {
        if (myProduction.get(i) instanceof StartMarker m) m.myDropped = true;
        myProduction.remove(i);
      }
      myCurrentLexeme = myLexemeIndex;
    }

    @Override
    public void done(@NotNull IElementType type) {
      if (myDropped || myDoneMarker != null) return;
      myType = type;
      myDoneMarker = new DoneMarker(this, myCurrentLexeme);
      myProduction.add(myDoneMarker);
    }

    @Override
    public void error(@NotNull String message) {
      myErrorMessage = message;
      done(TokenType.ERROR_ELEMENT);
    }
  }

  private ASTNode buildTree() {
    StartMarker root = null;
    List<ProductionMarker> items = new ArrayList<>();
    for (ProductionMarker item : myProduction) {
      if (item instanceof StartMarker start) {
        if (root == null) root = start;
        else if (start.myDoneMarker == null) continue;  // an unclosed marker is dropped (the platform only logs it)
      }
      items.add(item);
    }
    if (root == null || root.myDoneMarker == null) throw new IllegalStateException("The root marker was not done");
    balanceWhitespace(items, root);

    CompositeElement rootNode = createComposite(root);
    Deque<CompositeElement> stack = new ArrayDeque<>();
    stack.push(rootNode);
    int lexeme = 0;
    for (ProductionMarker item : items) {
      if (item == root || item == root.myDoneMarker) continue;
      lexeme = addLeaves(lexeme, item.myLexemeIndex, stack.peek());
      if (item instanceof StartMarker start) {
        CompositeElement node = createComposite(start);
        stack.peek().rawAddChild(node);
        start.myNode = node;
        stack.push(node);
      }
      else if (item instanceof DoneMarker done) {
        CompositeElement node = done.myStart.myNode;
        if (node != null && stack.contains(node)) {
          while (stack.pop() != node) ;
        }
      }
      else {
        stack.peek().rawAddChild(new PsiErrorElementImpl(((ErrorItem)item).myMessage));
      }
    }
    addLeaves(lexeme, myLexemeCount, stack.peek());  // trailing tokens belong to the root
    return rootNode;
  }

  /** Moves marker edges out of whitespace and comments: starts after them, ends before them, keeping production order. */
  private void balanceWhitespace(List<ProductionMarker> items, StartMarker root) {
    // Each marker edge here always gets the default placement, with starts after whitespace and
    // comments and ends before them. The platform also lets a marker choose other placements
    // through setCustomEdgeTokenBinders, which this stub's markers lack.
    for (int i = 0; i < items.size(); i++) {
      ProductionMarker item = items.get(i);
      if (item == root || item == root.myDoneMarker) continue;
      int prev = i > 0 ? items.get(i - 1).myLexemeIndex : 0;
      int wsStart = Math.max(item.myLexemeIndex, prev);
      while (wsStart > prev && isWhitespaceOrComment(wsStart - 1)) wsStart--;
      int wsEnd = item.myLexemeIndex;
      while (wsEnd < myLexemeCount && isWhitespaceOrComment(wsEnd)) wsEnd++;
      if (wsStart != wsEnd) item.myLexemeIndex = item instanceof DoneMarker ? wsStart : wsEnd;
      else if (item.myLexemeIndex < wsStart) item.myLexemeIndex = wsStart;
    }
  }

  private CompositeElement createComposite(StartMarker marker) {
    if (marker.myErrorMessage != null) return new PsiErrorElementImpl(marker.myErrorMessage);
    return ASTFactory.composite(marker.myType);
  }

  private int addLeaves(int from, int to, CompositeElement parent) {
    for (int i = from; i < to; i++) {
      CharSequence text = myText.subSequence(myLexStarts[i], myLexStarts[i + 1]);
      parent.rawAddChild(ASTFactory.leaf(myLexTypes[i], text, myWhitespaces, myLeafComments));
    }
    return Math.max(from, to);
  }
}
