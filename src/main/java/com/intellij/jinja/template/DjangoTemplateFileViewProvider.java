/*
 * Builds the view of a template file that keeps two PSI trees over one document, one in the base
 * template language and one in the template data language. The data language is chosen per file:
 * an explicit project mapping first, then the file type's language if it is templateable,
 * otherwise HTML, after which a language substitutor may replace it. Both languages are fixed at
 * construction and reused by clones. createFile builds a tree for each of the two languages,
 * marking the data tree's content with the TEMPLATE_DATA element type, which getContentElementType
 * also reports.
 */
package com.intellij.jinja.template;

import com.google.common.collect.ImmutableSet;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.LanguageSubstitutor;
import com.intellij.psi.LanguageSubstitutors;
import com.intellij.psi.MultiplePsiFilesPerDocumentFileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.templateLanguages.TemplateDataLanguageMappings;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.psi.tree.IElementType;
import com.intellij.testFramework.LightVirtualFile;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTemplateFileViewProvider extends MultiplePsiFilesPerDocumentFileViewProvider implements TemplateLanguageFileViewProvider {
    /**
     * Fixed at construction; if base and data language are equal, ImmutableSet.of collapses them
     * into one element.
     */
    private final Set<Language> myLanguages;

    @NotNull
    private final Language myBaseLanguage;
    @NotNull
    private final Language myTemplateDataLanguage;

    public DjangoTemplateFileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean physical, Language baseLanguage) {
        // Computes the data language from the file's mappings and type before delegating.
        this(manager, virtualFile, physical, baseLanguage, getTemplateDataLanguage(virtualFile, manager.getProject()));
    }

    public DjangoTemplateFileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean physical, Language baseLanguage, Language dataLanguage) {
        super(manager, virtualFile, physical);
        myBaseLanguage = baseLanguage;
        myTemplateDataLanguage = dataLanguage;
        myLanguages = ImmutableSet.of(getBaseLanguage(), getTemplateDataLanguage());
    }

    @Override
    @NotNull
    public Language getBaseLanguage() {
        return myBaseLanguage;
    }

    @Override
    @NotNull
    public Language getTemplateDataLanguage() {
        return myTemplateDataLanguage;
    }

    @NotNull
    public static Language getTemplateDataLanguage(VirtualFile virtualFile, Project project) {
        // A light file that wraps a real file is looked up through its original, so mappings set
        // on the real file apply.
        if (virtualFile instanceof LightVirtualFile) {
            VirtualFile original = ((LightVirtualFile)virtualFile).getOriginalFile();
            if (original != null) {
                virtualFile = original;
            }
        }

        Language dataLanguage = null;
        final TemplateDataLanguageMappings mapping = TemplateDataLanguageMappings.getInstance(project);
        if (mapping != null) {
            dataLanguage = mapping.getMapping(virtualFile);
        }
        final List<Language> languages = TemplateDataLanguageMappings.getTemplateableLanguages();
        final FileType fileType = virtualFile.getFileType();
        // The file type's own language is used only when no explicit mapping exists and that
        // language is templateable.
        if (fileType instanceof LanguageFileType && dataLanguage == null) {
            final Language language = ((LanguageFileType)fileType).getLanguage();
            if (languages.contains(language)) {
                dataLanguage = language;
            }
        }
        if (dataLanguage == null) {
            dataLanguage = HTMLLanguage.INSTANCE;
        }

      // The first substitutor that returns a non-null templateable language wins; otherwise the
      // language chosen above stands.
      final List<LanguageSubstitutor> substitutors = LanguageSubstitutors.getInstance().forKey(dataLanguage);
      for (LanguageSubstitutor substitutor : substitutors) {
            final Language language = substitutor.getLanguage(virtualFile, project);
            if (languages.contains(language) && language != null) {
                return language;
            }
        }
        return dataLanguage;
    }

    @Override
    @NotNull
    protected MultiplePsiFilesPerDocumentFileViewProvider cloneInner(@NotNull VirtualFile virtualFile) {
        // The clone is non-physical and reuses both stored languages instead of recomputing them
        // for the new file.
        return new DjangoTemplateFileViewProvider(getManager(), virtualFile, false, myBaseLanguage, myTemplateDataLanguage);
    }


    @Override
    @NotNull
    public Set<Language> getLanguages() {
        return myLanguages;
    }

    @Override
    protected PsiFile createFile(@NotNull Language lang) {
        final ParserDefinition parserdef = LanguageParserDefinitions.INSTANCE.forLanguage(lang);
        // A language with no registered parser definition gets no PSI file.
        if (parserdef == null) return null;

        // Languages are compared by identity, and the data tree is checked first, so when both
        // languages are the same instance the file is built as the data tree.
        if (lang == getTemplateDataLanguage()) {
            PsiFileImpl file = (PsiFileImpl)parserdef.createFile(this);
            file.setContentElementType(Jinja2TemplateElementTypes.TEMPLATE_DATA);
            return file;
        }
        if (lang == myBaseLanguage) {
            return parserdef.createFile(this);
        }
        // Languages other than the base and data languages get no file.
        return null;
    }

    @Nullable
    @Override
    public IElementType getContentElementType(@NotNull Language language) {
        return language == getTemplateDataLanguage() ? Jinja2TemplateElementTypes.TEMPLATE_DATA : null;
    }
}
