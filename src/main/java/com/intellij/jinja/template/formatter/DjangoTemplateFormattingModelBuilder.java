/*
 * Builds the formatting model for Django/Jinja template files by picking a formatter from the
 * file's template data language and the element being formatted. For the whole template file, an
 * XMLLanguage data language (or a subclass) gets an XML block tree that
 * DjangoTemplateBlockTreeFormatter reshapes using the template's own PSI root. JavaScript and
 * GenericSQL data use that language's registered builder and fall back to the XML path; any other
 * data language goes to its own builder. A template construct injected into HTML is formatted as a
 * flat set of DjangoTemplateBlocks, and any other element goes to the inherited builder. getPolicy
 * supplies the XML or HTML policy that both block-based paths share.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingContext;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.FormattingModelProvider;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.WrapType;
import com.intellij.jinja.template.DjangoTemplateFileViewProvider;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTemplatePsiUtil;
import com.intellij.jinja.template.psi.impl.DjangoTemplateFileImpl;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageFormatting;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.formatter.FormattingDocumentModelImpl;
import com.intellij.psi.formatter.xml.HtmlPolicy;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlPolicy;
import com.intellij.psi.impl.source.html.HtmlScriptInjectionBlockerExtension;
import com.intellij.psi.impl.source.html.HtmlScriptLanguageInjector;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import com.intellij.psi.templateLanguages.SimpleTemplateLanguageFormattingModelBuilder;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.template.lang.core.templateLanguages.PyTemplatesCoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTemplateFormattingModelBuilder extends SimpleTemplateLanguageFormattingModelBuilder implements FormattingModelBuilder {
  @Override
  @NotNull
  public FormattingModel createModel(@NotNull FormattingContext formattingContext) {
    final PsiFile psiFile = formattingContext.getContainingFile();
    final PsiElement element = formattingContext.getPsiElement();
    final CodeStyleSettings settings = formattingContext.getCodeStyleSettings();
    // Only files behind a template-language view provider get special handling; other files, and
    // elements matching neither branch below, fall through to the superclass.
    if (psiFile.getViewProvider() instanceof TemplateLanguageFileViewProvider) {
      final TemplateLanguageFileViewProvider provider = (TemplateLanguageFileViewProvider)psiFile.getViewProvider();
      if (element instanceof DjangoTemplateFileImpl) {
        final Language templateDataLanguage = provider.getTemplateDataLanguage();
        final Language baseLang = provider.getBaseLanguage();
        // The instanceof check also accepts subclasses of XMLLanguage, so those data languages
        // take the XML block path too; the template-language PSI is passed along so the XML blocks
        // can be reshaped around it.
        if (templateDataLanguage instanceof XMLLanguage) {
          return createXmlFormattingModel(provider.getPsi(templateDataLanguage), provider.getPsi(baseLang), settings, psiFile);
        }
        // Data languages are matched here by their ID strings.
        if ((templateDataLanguage.getID().equals("JavaScript")) || (templateDataLanguage.getID().equals("GenericSQL"))) {
          return createJavascriptFormattingModel(provider.getPsi(templateDataLanguage), provider.getPsi(baseLang), settings, psiFile,
                                                 templateDataLanguage);
        }

        return createBaseLanguageFormattingModel(templateDataLanguage, provider.getPsi(templateDataLanguage), settings);
      }
      // Such an element is a template construct embedded in the HTML layer; the template-language
      // PSI elements covering it are collected and formatted as a model of their own.
      if (element instanceof OuterLanguageElement && element.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_INJECTION_IN_HTML) {
        final List<PsiElement> list = DjangoTemplatePsiUtil.findAllDjangoElementsInsideOuterLanguageElement(element, provider);
        return createDjangoFormattingModel(element, list, settings, psiFile);
      }
    }
    return super.createModel(formattingContext);
  }

  /**
   * The registered builder is used unless there is none or it is itself a simple template-language
   * builder, which would loop back into template handling; in those cases the inherited
   * implementation runs on the data-language root instead.
   */
  private FormattingModel createBaseLanguageFormattingModel(Language language, PsiElement baseElement, CodeStyleSettings settings) {
    FormattingModelBuilder baseBuilder = LanguageFormatting.INSTANCE.forLanguage(language);
    if (baseBuilder != null && (!(baseBuilder instanceof SimpleTemplateLanguageFormattingModelBuilder))) {
      return baseBuilder.createModel(FormattingContext.create(baseElement, settings));
    }
    return super.createModel(FormattingContext.create(baseElement, settings));
  }

  private static FormattingModel createXmlFormattingModel(final PsiElement templateElement,
                                                          final PsiElement djangoPsiRoot, final CodeStyleSettings settings,
                                                          final PsiFile psiFile) {
    assert (templateElement.getNode() != null);
    assert (psiFile != null);
    final XmlFormattingPolicy policy = getPolicy(settings, psiFile);
    // The root block spans the whole data-language tree, with no parent, no indent and a fresh
    // alignment.
    final Block block = new DjangoXmlBlock(templateElement.getNode(), null, Alignment.createAlignment(), policy, Indent.getNoneIndent(),
                                           templateElement.getTextRange());
    // The template PSI root is used to rework the XML tree into the block that becomes the model's
    // root.
    final Block djangoBlock = new DjangoTemplateBlockTreeFormatter().reformat(policy, block, djangoPsiRoot);
    return FormattingModelProvider.createFormattingModelForPsiFile(psiFile, djangoBlock, settings);
  }

  private static FormattingModel createJavascriptFormattingModel(final PsiElement templateElement,
                                                                 final PsiElement djangoPsiRoot, final CodeStyleSettings settings,
                                                                 final PsiFile psiFile,
                                                                 final Language templateLanguage) {
    final FormattingModelBuilder formattingModelBuilder = LanguageFormatting.INSTANCE.forLanguage(templateLanguage);
    // When the language has no registered formatter, the data is formatted through the XML path
    // instead.
    if (formattingModelBuilder != null) {
      return formattingModelBuilder.createModel(FormattingContext.create(templateElement, settings));
    }
    return createXmlFormattingModel(templateElement, djangoPsiRoot, settings, psiFile);
  }

  @NotNull
  private static FormattingModel createDjangoFormattingModel(final PsiElement elementInTemplate, @NotNull final List<PsiElement> elements,
                                                             @NotNull final CodeStyleSettings settings,
                                                             @NotNull final PsiFile psiFile) {
    final XmlFormattingPolicy policy = getPolicy(settings, psiFile);
    Block block;
    List<Block> blocks = new ArrayList<Block>();
    for (PsiElement element : elements) {
      assert (element.getNode() != null);
      // Error and whitespace elements yield no block; every other element gets the same wrap and
      // policy.
      if (!(element instanceof PsiErrorElement) && !(element instanceof PsiWhiteSpace)) {
        blocks.add(new DjangoTemplateBlock(element.getNode(), selectWrap(elementInTemplate), null, policy));
      }
    }
    // Two or more blocks are grouped under a composite, one block is used as the root directly,
    // and none, e.g. an injection holding only whitespace or error elements, throws
    // IllegalStateException.
    if (blocks.size() > 1) {
      block = new DjangoCompositeBlock(blocks);
    }
    else if (blocks.size() > 0) {
      block = blocks.get(0);
    }
    else {
      throw new IllegalStateException("Block list cant be empty!");
    }
    return FormattingModelProvider.createFormattingModelForPsiFile(psiFile, block, settings);
  }

  private static Wrap selectWrap(final PsiElement elementInTemplate) {
    Wrap wrap = null;
    // Inside an XML attribute the blocks get a wrap of type NONE; elsewhere the wrap stays null.
    if (isInAttribute(elementInTemplate)) {
      wrap = Wrap.createWrap(WrapType.NONE, false);
    }
    return wrap;
  }

  /**
   * True when any ancestor of the element is an XmlAttribute.
   */
  public static boolean isInAttribute(final PsiElement elementInTemplate) {
    return PsiTreeUtil.getParentOfType(elementInTemplate, XmlAttribute.class) != null;
  }

  private static XmlFormattingPolicy getPolicy(final CodeStyleSettings settings, final PsiFile psiFile) {
    final FormattingDocumentModelImpl documentModel;
    // With a Django view provider, the document model is built on the data-language PSI so its
    // offsets match the blocks built from that tree.
    if (psiFile.getViewProvider() instanceof DjangoTemplateFileViewProvider) {
      final DjangoTemplateFileViewProvider provider = (DjangoTemplateFileViewProvider)psiFile.getViewProvider();
      final Language templateDataLanguage = provider.getTemplateDataLanguage();
      final PsiFile dataLangPsi = provider.getPsi(templateDataLanguage);
      documentModel = FormattingDocumentModelImpl.createOn(dataLangPsi);
      // Identity comparison, so only XMLLanguage itself gets XmlPolicy; subclasses and files
      // without a Django provider fall through to the HTML policy.
      if (templateDataLanguage == XMLLanguage.INSTANCE){
        return new XmlPolicy(settings, documentModel);
      }
    } else {
      documentModel = FormattingDocumentModelImpl.createOn(psiFile);
    }
    // The HTML policy also treats a tag as a text element when a script language would be injected
    // into it but that injection is blocked.
    return new HtmlPolicy(settings, documentModel) {
      @Override
      public boolean isTextElement(XmlTag tag) {
        return super.isTextElement(tag) || isProtectedFromInjection(tag);
      }
    };
  }

  private static boolean isProtectedFromInjection(@NotNull XmlTag tag) {
    // Returns false when the tag would get no script language at all.
    Language language = HtmlScriptLanguageInjector.getScriptLanguageToInject(tag);
    return language != null && HtmlScriptInjectionBlockerExtension.isInjectionBlocked(tag, language);
  }

  @Nullable
  public static CommonCodeStyleSettings.IndentOptions getIndentOptions(@NotNull PsiFile file, @NotNull CodeStyleSettings settings) {
    // Indent options come from the file type of the template data language; null when no data
    // language is found for the file.
    final Language language = PyTemplatesCoreUtil.getTemplateDataLanguage(file, DjangoTemplateFileViewProvider.class);
    return (language != null ? settings.getIndentOptions(language.getAssociatedFileType()) : null);
  }

}
