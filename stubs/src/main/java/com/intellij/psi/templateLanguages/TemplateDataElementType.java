// Stand-in for the IntelliJ Platform's TemplateDataElementType: the content type of a template file's data-language root.
// parseContents lexes the text with the base (template) language's lexer, parses the templateElementType text alone with
// the data language's parser, then puts each other range back as a leaf of outerElementType (an OuterLanguageElement).
package com.intellij.psi.templateLanguages;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TemplateDataElementType extends IElementType {
  private final IElementType myTemplateElementType;
  private final IElementType myOuterElementType;

  public TemplateDataElementType(@NonNls @NotNull String debugName, Language language, @NotNull IElementType templateElementType,
                                 @NotNull IElementType outerElementType) {
    super(debugName, language);
    myTemplateElementType = templateElementType;
    myOuterElementType = outerElementType;
  }

  /** True if a template token is content inserted into the data text; here such a token starts its own outer leaf. */
  protected boolean isInsertionToken(@Nullable IElementType tokenType, @NotNull CharSequence tokenSequence) {
    return false;
  }

  /** Builds the data-language tree of {@code file} (whose language is the data language) over the whole text. */
  public @NotNull ASTNode parseContents(@NotNull PsiFileImpl file, @NotNull ParserDefinition dataDefinition) {
    FileViewProvider provider = file.getViewProvider();
    Project project = file.getProject();
    CharSequence text = provider.getContents();
    ParserDefinition baseDefinition = LanguageParserDefinitions.INSTANCE.forLanguage(provider.getBaseLanguage());
    if (baseDefinition == null) throw new IllegalStateException("No parser definition for " + provider.getBaseLanguage());

    // the data text, and the outer ranges as {position in the data text, start, end}
    StringBuilder data = new StringBuilder();
    List<int[]> outers = new ArrayList<>();
    Lexer lexer = baseDefinition.createLexer(project);
    lexer.start(text);
    int outerStart = -1, end = 0;
    for (IElementType type; (type = lexer.getTokenType()) != null; lexer.advance()) {
      int start = lexer.getTokenStart();
      end = lexer.getTokenEnd();
      if (type == myTemplateElementType) {
        if (outerStart >= 0) outers.add(new int[]{data.length(), outerStart, start});
        outerStart = -1;
        data.append(text, start, end);
      }
      else {
        if (isInsertionToken(type, text.subSequence(start, end)) && outerStart >= 0) {
          outers.add(new int[]{data.length(), outerStart, start});
          outerStart = -1;
        }
        if (outerStart < 0) outerStart = start;
      }
    }
    if (outerStart >= 0) outers.add(new int[]{data.length(), outerStart, end});

    PsiBuilderImpl builder = new PsiBuilderImpl(dataDefinition, dataDefinition.createLexer(project), data);
    CompositeElement root = (CompositeElement)dataDefinition.createParser(project).parse(this, builder);
    insertOuters(root, outers, text);
    return root;
  }

  private void insertOuters(CompositeElement root, List<int[]> outers, CharSequence text) {
    List<LeafElement> leaves = new ArrayList<>();
    List<Integer> starts = new ArrayList<>();
    collectLeaves(root, 0, leaves, starts);
    int i = 0;
    for (int[] outer : outers) {
      int pos = outer[0];
      LeafElement outerLeaf = ASTFactory.leaf(myOuterElementType, text.subSequence(outer[1], outer[2]));
      while (i < leaves.size() && starts.get(i) + leaves.get(i).getTextLength() <= pos) i++;
      if (i == leaves.size()) {
        root.rawAddChild(outerLeaf);
        continue;
      }
      LeafElement leaf = leaves.get(i);
      int start = starts.get(i);
      if (start < pos) {  // the range falls inside a data token: split it around the outer leaf
        String leafText = leaf.getText();
        LeafElement right = leaf.copyWithText(leafText.substring(pos - start));
        CompositeElement parent = leaf.getTreeParent();
        parent.addChild(leaf.copyWithText(leafText.substring(0, pos - start)), leaf);
        parent.addChild(outerLeaf, leaf);
        parent.addChild(right, leaf);
        parent.removeChild(leaf);
        leaves.set(i, right);
        starts.set(i, pos);
      }
      else {  // before the outermost node that starts with this leaf
        TreeElement anchor = leaf;
        while (anchor.getTreeParent() != root && anchor.getTreePrev() == null) anchor = anchor.getTreeParent();
        anchor.getTreeParent().addChild(outerLeaf, anchor);
      }
    }
  }

  private static int collectLeaves(TreeElement e, int offset, List<LeafElement> leaves, List<Integer> starts) {
    if (e instanceof LeafElement leaf) {
      if (leaf.getTextLength() > 0) {
        leaves.add(leaf);
        starts.add(offset);
      }
      return offset + leaf.getTextLength();
    }
    for (TreeElement child = ((CompositeElement)e).getFirstChildNode(); child != null; child = child.getTreeNext()) {
      offset = collectLeaves(child, offset, leaves, starts);
    }
    return offset;
  }
}
