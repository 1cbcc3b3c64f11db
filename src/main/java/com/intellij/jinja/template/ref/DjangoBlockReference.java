/*
 * Links a block tag to the same-named block elsewhere in the template hierarchy and offers block
 * names for completion. Resolution and completion each walk the containing file with a fresh
 * DjangoTemplateHierarchyVisitor subclass that holds its own state. Resolution keeps the best
 * match and prefers one from another file. Completion offers names defined in other files that the
 * current file does not already define.
 */
package com.intellij.jinja.template.ref;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jinja.ref.Jinja2Reference;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.jinja.template.psi.impl.DjangoTemplateHierarchyVisitor;
import com.intellij.jinja.template.tags.Jinja2BlockTag;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoBlockReference extends Jinja2Reference {
    @NotNull
    private final Jinja2BlockTag myBlockTag;

    public DjangoBlockReference(Jinja2BlockTag element) {
        super(element);
        myBlockTag = element;
    }

    @NotNull
    @Override
    public TextRange getRangeInElement() {
        // Only the BLOCK_NAME child is covered, so highlighting and renaming target the name. An
        // incomplete tag without a name gets an empty range.
        ASTNode idNode = myBlockTag.getNode().findChildByType(Jinja2TemplateElementTypes.BLOCK_NAME);
        if (idNode != null) {
            return idNode.getPsi().getTextRangeInParent();
        }
        return TextRange.EMPTY_RANGE;
    }

    @Override
    public PsiElement resolve() {
        // A new visitor is needed per call because it stores the match in its result field.
        BlockResolveVisitor resolveVisitor = new BlockResolveVisitor();
        myBlockTag.getContainingFile().accept(resolveVisitor);
        return resolveVisitor.result;
    }

    @Override
    public Object @NotNull [] getVariants() {
        // The tag itself is passed as the ignored tag so that its own name does not count as
        // already used.
        return getBlockCompletionVariants(myBlockTag.getContainingFile(), myBlockTag).toArray();
    }

    /**
     * Static so completion can run for a file with no block tag at hand, where ignoreTag is null.
     */
    public static List<LookupElement> getBlockCompletionVariants(PsiFile containingFile, @Nullable Jinja2BlockTag ignoreTag) {
        BlockCompletionVisitor completionVisitor = new BlockCompletionVisitor(containingFile, ignoreTag);
        containingFile.accept(completionVisitor);
        return completionVisitor.getResults();
    }

    private class BlockResolveVisitor extends DjangoTemplateHierarchyVisitor {
        /**
         * Stays null until a block with the same name is visited, which may be the referencing tag
         * itself.
         */
        private Jinja2BlockTag result = null;

        @Override
        public void visitBlockTag(Jinja2BlockTag blockTag) {
            super.visitBlockTag(blockTag);

            // a match may still be replaced while the current one lies in the referencing file
            if (Objects.equals(blockTag.getBlockName(), myBlockTag.getBlockName())) {
                // Example: the referencing file's own header block is seen first and stored. A
                // header block in another file then replaces it, and later matches are ignored.
                // Two unnamed tags also match, since both names are null.
                if (result == null || result.getContainingFile().equals(myBlockTag.getContainingFile())) {
                    result = blockTag;
                }
            }
        }

        @Override
        protected boolean done() {
            // True only once the held match lies outside the referencing file; a match in that
            // file alone never ends the walk.
            return result != null && result.getContainingFile() != myBlockTag.getContainingFile();
        }
    }

    private static final class BlockCompletionVisitor extends DjangoTemplateHierarchyVisitor {
        private final PsiFile myFile;
        @Nullable
        private final Jinja2BlockTag myIgnoreTag;
        /**
         * blockNames collects candidates from other files; usedBlockNames collects names the
         * current file already defines.
         */
        private final Set<String> blockNames = new HashSet<>();
        private final Set<String> usedBlockNames = new HashSet<>();

        private BlockCompletionVisitor(PsiFile file, @Nullable Jinja2BlockTag ignoreTag) {
            myFile = file;
            myIgnoreTag = ignoreTag;
        }

        public void visitBlockTag(Jinja2BlockTag blockTag) {
            super.visitBlockTag(blockTag);

            String blockName = blockTag.getBlockName();
            // Tags without a name are skipped entirely.
            if (blockName != null) {
                if (blockTag.getContainingFile() != myFile) {
                    blockNames.add(blockName);
                } else {
                    // The ignored tag is skipped so the block being completed does not hide its
                    // own candidates.
                    if (blockTag != myIgnoreTag) {
                        usedBlockNames.add(blockName);
                    }
                }
            }
        }

        public List<LookupElement> getResults() {
            // Example: other files define header and footer, and this file already has a header
            // block, so only footer is offered. The sets are hash sets, so duplicates collapse and
            // the order is unspecified.
            for (String name : usedBlockNames) {
                blockNames.remove(name);
            }

            List<LookupElement> result = new ArrayList<>();
            for (String blockName : blockNames) {
                result.add(LookupElementBuilder.create(blockName));
            }
            return result;
        }
    }
}
