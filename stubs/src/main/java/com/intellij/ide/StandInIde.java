// The stand-in IDE: the program's start. It loads the plugin from META-INF/plugin.xml through the stand-in host, opens a
// project folder and performs one IDE action on one file, calling the plugin as the IDE would, and prints the result.
package com.intellij.ide;

import com.intellij.codeInsight.daemon.impl.AnnotationCollector;
import com.intellij.codeInsight.generation.CommenterWithLineSuffix;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.template.emmet.generators.XmlZenCodingGeneratorImpl;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingContext;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.ide.plugins.ExtensionBean;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.jinja.Jinja2TemplateUtil;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.lang.LanguageFormatting;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.editor.highlighter.HighlighterIterator;
import com.intellij.openapi.fileTypes.EditorHighlighterProvider;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.UseScopeEnlarger;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.usages.impl.rules.UsageType;
import com.intellij.util.IncorrectOperationException;
import com.intellij.usages.impl.rules.UsageTypeProvider;
import com.jetbrains.python.psi.types.PyType;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StandInIde {
  /** A wrong use of the command line: printed as one line, exit status 2. */
  public static final class UsageError extends RuntimeException {
    UsageError(String message) { super(message); }
  }

  private static final String USAGE = "usage: standin-ide tokens|tree|highlight|format FILE | comment FILE LINE | "
    + "resolve|complete|usages|emmet|declarations FILE CARET | rename FILE CARET NEWNAME | settings [true|false]";

  /** What the IDE types at the caret in the copy of the file that completion runs on. */
  private static final String DUMMY_IDENTIFIER = "IntellijIdeaRulezzz";

  private final StringBuilder out = new StringBuilder();
  private Project project;
  private PsiFile file;
  private String text;

  public static void main(String[] args) {
    try {
      System.out.print(run(args));
    }
    catch (UsageError e) {
      System.err.println(e.getMessage());
      System.exit(2);
    }
  }

  /** Performs one action and returns what it prints. */
  public static String run(String... args) {
    PluginManagerCore.loadPlugins();
    StandInIde ide = new StandInIde();
    try {
      ide.perform(args);
    }
    finally {
      if (ide.project != null) ProjectManager.getInstance().closeProject(ide.project);
    }
    return ide.out.toString();
  }

  private void perform(String[] a) {
    if (a.length == 0) throw new UsageError(USAGE);
    String action = a[0];
    if (action.equals("settings")) {
      if (a.length > 2) throw new UsageError(USAGE);
      settings(a.length == 2 ? a[1] : null);
      return;
    }
    int arity = switch (action) {
      case "tokens", "tree", "highlight", "format" -> 2;
      case "comment", "resolve", "complete", "usages", "emmet", "declarations" -> 3;
      case "rename" -> 4;
      default -> throw new UsageError("unknown action '" + action + "'; " + USAGE);
    };
    if (a.length != arity) throw new UsageError(USAGE);
    open(a[1]);
    switch (action) {
      case "tokens" -> tokens();
      case "tree" -> tree();
      case "highlight" -> highlight();
      case "format" -> format();
      case "comment" -> comment(a[2]);
      case "resolve" -> resolve(caret(a[2]));
      case "complete" -> complete(caret(a[2]));
      case "usages" -> usages(caret(a[2]));
      case "emmet" -> emmet(caret(a[2]));
      case "declarations" -> declarations(caret(a[2]));
      case "rename" -> rename(caret(a[2]), a[3]);
    }
  }

  // ---- opening a project and a file

  private void open(String path) {
    Path p = Path.of(path).toAbsolutePath().normalize();
    if (!Files.isRegularFile(p)) throw new UsageError("no such file: " + path);
    Path root = p.getParent();
    for (Path d = p.getParent(); d != null; d = d.getParent()) {
      if (d.getFileName() != null && d.getFileName().toString().equals("templates") && d.getParent() != null) {
        root = d.getParent();
        break;
      }
    }
    project = ProjectManager.getInstance().loadProject(root);
    VirtualFile vFile = LocalFileSystem.getInstance().findFileByNioFile(p);
    file = PsiManager.getInstance(project).findFile(vFile);
    if (file == null) throw new UsageError("cannot open: " + path);
    text = file.getViewProvider().getVirtualFile().loadText().toString();
  }

  private int caret(String s) {
    int offset;
    try {
      if (s.contains(":")) {
        String[] lc = s.split(":", 2);
        int line = Integer.parseInt(lc[0]), column = Integer.parseInt(lc[1]);
        offset = lineStart(line) + column - 1;
        if (column < 1 || offset > lineEnd(line)) throw new UsageError("caret outside the text: " + s);
      }
      else {
        offset = Integer.parseInt(s);
      }
    }
    catch (NumberFormatException e) {
      throw new UsageError("not a caret (offset or line:column): " + s);
    }
    if (offset < 0 || offset > text.length()) throw new UsageError("caret outside the text: " + s);
    return offset;
  }

  private int lineStart(int line) {
    if (line < 1) throw new UsageError("no line " + line);
    int offset = 0;
    for (int i = 1; i < line; i++) {
      offset = text.indexOf('\n', offset) + 1;
      if (offset == 0) throw new UsageError("no line " + line);
    }
    return offset;
  }

  private int lineEnd(int line) {
    int end = text.indexOf('\n', lineStart(line));
    return end < 0 ? text.length() : end;
  }

  private Language baseLanguage() {
    return file.getViewProvider().getBaseLanguage();
  }

  private void println(Object o) {
    out.append(o).append('\n');
  }

  private static String excerpt(CharSequence s) {
    String t = s.toString().replace("\n", "\\n");
    return t.length() > 40 ? t.substring(0, 37) + "..." : t;
  }

  private static String describe(PsiElement e) {
    PsiFile f = e.getContainingFile();
    String where = f == null ? "" : f.getName() + " ";
    if (e instanceof PsiFileSystemItem item && !(e instanceof PsiFile)) return "directory " + item.getName();
    return where + e.getTextRange() + " '" + excerpt(e.getText()) + "'";
  }

  // ---- actions

  private void tokens() {
    Lexer lexer = LanguageParserDefinitions.INSTANCE.forLanguage(baseLanguage()).createLexer(project);
    lexer.start(text);
    while (lexer.getTokenType() != null) {
      println(lexer.getTokenType() + " [" + lexer.getTokenStart() + "," + lexer.getTokenEnd() + ") '" + excerpt(lexer.getTokenText()) + "'");
      lexer.advance();
    }
  }

  private void tree() {
    FileViewProvider provider = file.getViewProvider();
    println("file type: " + file.getFileType().getName());
    List<String> ids = new ArrayList<>();
    for (Language l : provider.getLanguages()) ids.add(l.getID());
    println("languages: " + String.join(", ", ids));
    for (Language l : provider.getLanguages()) {
      println("--- " + l.getID() + " tree");
      dump(provider.getPsi(l), 0);
    }
  }

  private void dump(PsiElement e, int depth) {
    StringBuilder line = new StringBuilder("  ".repeat(depth));
    ASTNode node = e.getNode();
    line.append(e instanceof PsiFile ? "FILE" : node != null ? node.getElementType().toString() : "?");
    line.append(" ").append(e.getClass().getSimpleName()).append(" ").append(e.getTextRange());
    if (e instanceof PsiErrorElement error) line.append(" ERROR: ").append(error.getErrorDescription());
    else if (e.getFirstChild() == null) line.append(" '").append(excerpt(e.getText())).append("'");
    println(line);
    for (PsiElement child = e.getFirstChild(); child != null; child = child.getNextSibling()) dump(child, depth + 1);
  }

  private void highlight() {
    FileType type = file.getFileType();
    EditorHighlighter highlighter = null;
    for (ExtensionBean bean : PluginManagerCore.getExtensions("com.intellij.editorHighlighterProvider")) {
      if (type.getName().equals(bean.getAttribute("filetype"))) {
        highlighter = ((EditorHighlighterProvider)bean.getInstance()).getEditorHighlighter(
          project, type, file.getViewProvider().getVirtualFile(), EditorColorsManager.getInstance().getGlobalScheme());
      }
    }
    if (highlighter != null) {
      highlighter.setText(text);
      for (HighlighterIterator it = highlighter.createIterator(0); !it.atEnd(); it.advance()) {
        StringBuilder keys = new StringBuilder();
        for (TextAttributesKey key : it.getTextAttributesKeys()) keys.append(keys.length() == 0 ? "" : ", ").append(key.getExternalName());
        println("[" + it.getStart() + "," + it.getEnd() + ") " + it.getTokenType() + " '" + excerpt(text.substring(it.getStart(), it.getEnd())) + "' " + keys);
      }
    }
    println("--- annotations");
    // Only annotators registered for the base language run, and only over the base-language tree,
    // whereas the IDE's highlighting also runs the annotators of the file's other languages on
    // their own trees.
    List<Annotator> annotators = new LanguageExtension<Annotator>("com.intellij.annotator").allForLanguage(baseLanguage());
    AnnotationCollector holder = new AnnotationCollector();
    for (PsiElement e : PsiTreeUtil.collectElements(file, element -> true)) {
      holder.setCurrentElement(e);
      for (Annotator annotator : annotators) annotator.annotate(e, holder);
    }
    for (AnnotationCollector.Result r : holder.getResults()) {
      println(r.range + " " + r.severity + " '" + excerpt(r.range.substring(text)) + "' " + (r.key == null ? "" : r.key.getExternalName()));
    }
  }

  private void comment(String lineArg) {
    int line;
    try {
      line = Integer.parseInt(lineArg);
    }
    catch (NumberFormatException e) {
      throw new UsageError("not a line number: " + lineArg);
    }
    String content = text.substring(lineStart(line), lineEnd(line));
    Object commenter = new LanguageExtension<>("com.intellij.lang.commenter").forLanguage(baseLanguage());
    if (!(commenter instanceof CommenterWithLineSuffix c)) throw new UsageError("no commenter for " + baseLanguage().getID());
    // The prefix goes before any indentation and the suffix after the line's last character, and
    // an already commented line gets a second prefix, unlike the IDE's line-comment action, which
    // toggles.
    println(c.getLineCommentPrefix() + content + c.getLineCommentSuffix());
  }

  private void format() {
    FormattingModelBuilder builder = LanguageFormatting.INSTANCE.forLanguage(baseLanguage());
    if (builder == null) throw new UsageError("no formatter for " + baseLanguage().getID());
    // The model is built with fresh default CodeStyleSettings, not with the project's code style
    // that the IDE would pass.
    Block root = builder.createModel(FormattingContext.create(file, new CodeStyleSettings())).getRootBlock();
    dumpBlock(root, 0);
  }

  private void dumpBlock(Block block, int depth) {
    TextRange r = block.getTextRange();
    println("  ".repeat(depth) + block.getClass().getSimpleName() + " " + r + " indent=" + block.getIndent() + " '" + excerpt(r.substring(text)) + "'");
    for (Block child : block.getSubBlocks()) dumpBlock(child, depth + 1);
  }

  /**
   * The references at the caret, as the IDE finds them: from the leaf at the caret upward, the first element that has some;
   * a caret just after a word stands on that word.
   */
  private List<PsiReference> referencesAt(int offset) {
    List<PsiReference> result = referencesAtOffset(file, offset);
    return result.isEmpty() && offset > 0 ? referencesAtOffset(file, offset - 1) : result;
  }

  private static List<PsiReference> referencesAtOffset(PsiFile in, int offset) {
    List<PsiReference> result = new ArrayList<>();
    for (PsiElement e = in.findElementAt(offset); e != null && !(e instanceof PsiFile) && result.isEmpty(); e = e.getParent()) {
      for (PsiReference ref : e.getReferences()) {
        TextRange range = ref.getRangeInElement().shiftRight(e.getTextRange().getStartOffset());
        if (range.getStartOffset() <= offset && offset <= range.getEndOffset()) result.add(ref);
      }
    }
    return result;
  }

  private void resolve(int offset) {
    List<PsiReference> refs = referencesAt(offset);
    if (refs.isEmpty()) println("no reference at " + offset);
    for (PsiReference ref : refs) {
      PsiElement target = ref.resolve();
      println("'" + ref.getCanonicalText() + "' (" + ref.getClass().getSimpleName() + ") -> " + (target == null ? "resolves to nothing" : describe(target)));
    }
  }

  /**
   * Completion as the IDE runs it: on a copy of the file (that keeps the original) with the dummy identifier at the caret,
   * the variants of the references at the caret that start with the text typed before it in the reference's range.
   */
  private void complete(int offset) {
    LightVirtualFile copyFile = new LightVirtualFile(file.getName(), baseLanguage(),
                                                     text.substring(0, offset) + DUMMY_IDENTIFIER + text.substring(offset));
    copyFile.setOriginalFile(file.getVirtualFile());
    FileViewProvider copyProvider = PsiManager.getInstance(project).createViewProvider(copyFile, false);
    PsiFile copy = copyProvider.getPsi(copyProvider.getBaseLanguage());
    List<PsiReference> refs = referencesAtOffset(copy, offset);
    if (refs.isEmpty()) println("no reference at " + offset);
    for (PsiReference ref : refs) {
      int start = ref.getRangeInElement().getStartOffset() + ref.getElement().getTextRange().getStartOffset();
      String prefix = copy.getText().substring(Math.min(start, offset), offset).toLowerCase(Locale.ROOT);
      // Only the references' getVariants are asked; completion contributors registered by plugins
      // are not run here, as they would be in the IDE.
      for (Object variant : ref.getVariants()) {
        String name = variant instanceof LookupElement l ? l.getLookupString()
                      : variant instanceof PsiNamedElement n ? n.getName() : String.valueOf(variant);
        // Matching is a plain case-insensitive prefix test, unlike the IDE's camel-hump matcher:
        // typed text 'gV' keeps 'gvalue' but drops 'getValue', since 'getvalue' does not start
        // with 'gv'.
        if (name != null && name.toLowerCase(Locale.ROOT).startsWith(prefix)) println(name);
      }
    }
  }

  /** What the caret stands on: the target of its reference, else the named element around it. */
  private PsiElement targetAt(int offset) {
    for (PsiReference ref : referencesAt(offset)) {
      PsiElement target = ref.resolve();
      if (target != null) return target;
    }
    return PsiTreeUtil.getParentOfType(file.findElementAt(offset), PsiNamedElement.class);
  }

  private void rename(int offset, String newName) {
    PsiElement target = targetAt(offset);
    if (target == null) throw new UsageError("nothing to rename at " + offset);
    if (newName.isEmpty()) throw new UsageError("a new name is needed");
    if (!(target instanceof PsiFileSystemItem) && !Jinja2TemplateUtil.isIdentifierString(newName)) {
      throw new UsageError("'" + newName + "' is not an identifier");
    }
    List<PsiReference> usages = new ArrayList<>();
    // Usages are gathered only from references in this one file, while the IDE's rename searches
    // the target's use scope across the project; a reference counts only when it resolves to the
    // very same target object.
    for (PsiElement e : PsiTreeUtil.collectElements(file, element -> true)) {
      for (PsiReference ref : e.getReferences()) {
        if (ref.resolve() == target) usages.add(ref);
      }
    }
    try {
      for (PsiReference ref : usages) ref.handleElementRename(newName);
      // The declaration itself is renamed only when it lies in this file, and only this file's
      // text is printed, so a declaration in another file keeps its old name.
      if (target.getContainingFile() == file && target instanceof PsiNamedElement named) named.setName(newName);
    }
    catch (IncorrectOperationException e) {
      throw new UsageError("cannot rename " + describe(target));
    }
    out.append(file.getText());
  }

  private void usages(int offset) {
    PsiElement at = file.findElementAt(offset);
    if (at == null) throw new UsageError("nothing at " + offset);
    for (ExtensionBean bean : PluginManagerCore.getExtensions("com.intellij.usageTypeProvider")) {
      UsageType type = ((UsageTypeProvider)bean.getInstance()).getUsageType(at);
      println("usage type: " + (type == null ? "none" : type));
    }
    PsiElement target = targetAt(offset);
    if (target == null) {
      println("no declaration at " + offset);
      return;
    }
    println("declaration: " + describe(target));
    SearchScope scope = target.getUseScope();
    for (ExtensionBean bean : PluginManagerCore.getExtensions("com.intellij.useScopeEnlarger")) {
      SearchScope more = ((UseScopeEnlarger)bean.getInstance()).getAdditionalUseScope(target);
      if (more != null) scope = scope.union(more);
    }
    println("use scope: " + scope);
  }

  private void emmet(int offset) {
    PsiElement at = file.findElementAt(offset);
    if (at == null) at = file;
    for (ExtensionBean bean : PluginManagerCore.getExtensions("com.intellij.xmlZenCodingGenerator")) {
      XmlZenCodingGeneratorImpl generator = (XmlZenCodingGeneratorImpl)bean.getInstance();
      println(generator.getClass().getSimpleName() + ": " + (generator.isMyContext(at) ? "applies" : "does not apply"));
    }
  }

  private void declarations(int offset) {
    for (PsiElement e : PsiTreeUtil.collectElements(file, element -> true)) {
      if (!(e instanceof com.intellij.jinja.template.psi.VariableDeclaringTag tag) || e.getTextRange().getStartOffset() >= offset) continue;
      println(e.getClass().getSimpleName() + " " + e.getTextRange() + " '" + excerpt(e.getText()) + "'");
      for (boolean deep : new boolean[]{true, false}) {
        tag.processVariableDeclarations(new com.intellij.jinja.template.psi.VariableDeclarationProcessor() {
          @Override
          public boolean processVariableDeclaration(String name, PsiElement target, com.intellij.jinja.template.psi.PyTypeComputable computable) {
            PyType type = computable == null ? null : computable.computeVariableType();
            println("  " + (deep ? "inside: " : "outside: ") + name + " -> " + (target == null ? "?" : describe(target))
                    + ", type: " + (type == null ? "unknown" : type.getName()));
            if (type != null) {
              for (Object member : type.getCompletionVariants("", target, null)) {
                println("    member: " + (member instanceof LookupElement l ? l.getLookupString() : member));
              }
            }
            return true;
          }

          @Override
          public String getTargetName() {
            return null;
          }
        }, deep);
      }
    }
  }

  private void settings(String value) {
    if (value != null && !value.equals("true") && !value.equals("false")) throw new UsageError("settings takes true or false");
    for (ExtensionBean bean : PluginManagerCore.getExtensions("com.intellij.applicationService")) {
      Object service = ApplicationManager.getApplication().getService(serviceClass(bean));
      if (!(service instanceof PersistentStateComponent<?> component)) continue;
      Object state = component.getState();
      try {
        for (PropertyDescriptor p : Introspector.getBeanInfo(state.getClass(), Object.class).getPropertyDescriptors()) {
          if (value != null && p.getName().equals("JINJA2_AUTOINSERT_TAG_CLOSE") && p.getWriteMethod() != null) {
            p.getWriteMethod().invoke(state, Boolean.valueOf(value));
          }
          if (p.getReadMethod() != null && (p.getPropertyType().isPrimitive() || p.getPropertyType() == String.class)) println(p.getName() + " = " + p.getReadMethod().invoke(state));
        }
      }
      catch (ReflectiveOperationException | java.beans.IntrospectionException e) {
        throw new IllegalStateException(e);
      }
    }
    ApplicationManager.getApplication().saveSettings();
  }

  private static Class<?> serviceClass(ExtensionBean bean) {
    String name = bean.getAttribute("serviceInterface") != null ? bean.getAttribute("serviceInterface") : bean.getAttribute("serviceImplementation");
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
