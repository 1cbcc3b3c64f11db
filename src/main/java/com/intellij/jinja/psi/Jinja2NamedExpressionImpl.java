/*
 * PSI element for a named expression in a Jinja2/Django template. Renaming swaps the whole element
 * for a new one built around a generated identifier node. References come from the registered
 * reference providers. The use scope is limited to the declaring tag and the siblings after it, up
 * to the end tag of the block that encloses the declaration.
 */
package com.intellij.jinja.psi;

import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.Stack;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2NamedExpressionImpl extends Jinja2ElementImpl implements PsiNameIdentifierOwner {
    public Jinja2NamedExpressionImpl(@NotNull ASTNode node) {
        super(node);
    }

    @Override
    public String toString() {
        return "DjangoNamedExpression";
    }

    @Override
    public String getName() {
        // The name is the full element text, not only the ID child returned by getNameIdentifier.
        return getText();
    }

    @Override
    public PsiElement setName(@NonNls @NotNull String newName) throws IncorrectOperationException {
        // The result is the replacement element that now sits in the tree, so callers should use
        // it instead of this one.
        return replace(new Jinja2NamedExpressionImpl(Jinja2TemplateElementGenerator.Companion.getInstance(getProject()).createNameIdentifier(newName)));
    }

    @Override
    public PsiElement getNameIdentifier() {
        final ASTNode nameNode = getNameNode();
        return nameNode != null ? nameNode.getPsi() : null;
    }

    @Nullable
    public ASTNode getNameNode() {
        // Returns null when no ID token child exists, and getNameIdentifier then returns null as
        // well.
        return getNode().findChildByType(DjangoTemplateTokenTypes.ID);
    }

    @Override
    public PsiReference @NotNull [] getReferences() {
            return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);

    }

    @NotNull
    @Override
    public SearchScope getUseScope() {
        List<PsiElement> elements = new ArrayList<>();
        final VariableDeclaringTag tag = PsiTreeUtil.getParentOfType(this, VariableDeclaringTag.class);
        // Outside a variable-declaring tag the default scope applies.
        if (tag == null) return super.getUseScope();

        elements.add(tag);

        final TagLibrary tagLibrary = TagLibrary.getInstance(getProject());
        // tracks tags opened after the declaration, so the scope ends at the enclosing block's end tag
        final Stack<Jinja2TagNameImpl> stack = new Stack<>();
        // The walk starts after the tag's parent, so it visits the parent's later siblings rather
        // than the tag's own.
        for(PsiElement curTag = tag.getParent().getNextSibling(); curTag != null; curTag = curTag.getNextSibling()) {
            elements.add(curTag);
            final Jinja2TagNameImpl curTagName = PsiTreeUtil.findChildOfAnyType(curTag, Jinja2TagNameImpl.class);
            if (curTagName == null) continue;
            if (tagLibrary.requiresCloseTag(curTagName))
                stack.add(curTagName);
            // For example, an if tag is pushed, and its matching endif pops it. An end tag that
            // does not match the top leaves the stack unchanged.
            if (TagLibrary.startsWithEndPrefix(curTagName)) {
                // An end tag met with an empty stack closes the enclosing block; it was already
                // added, so it stays in scope.
                if (stack.size() <= 0) break;
                if (TagLibrary.isCloseTagFor(curTagName, stack.peek())) stack.pop();
            }
        }

        return new LocalSearchScope(PsiUtilCore.toPsiElementArray(elements));
    }

    @Override
    public Icon getIcon(int flags) {
        // The same variable icon is returned whatever the flags.
        return IconManager.getInstance().getPlatformIcon(PlatformIcons.Variable);
    }
}
