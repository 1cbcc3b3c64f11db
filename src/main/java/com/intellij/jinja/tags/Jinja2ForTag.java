/*
 * Models a for tag in a template: it declares the loop iterator variable to declaration processors
 * and computes the type of loop variables from the iterable that follows the `in` keyword.
 * Declaration runs only inside the tag and only once `in` is present, adding the library's
 * iterator name before the base class adds its own declarations. The type is found by resolving
 * the expression after `in` through a TypedReference and unwrapping its item type. A static
 * factory gives elements named like the iterator a reference that resolves to an enclosing open
 * for tag and carries a synthetic type built from the library's loop attributes.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.model.TemplateLanguageTagLibraries;
import com.intellij.jinja.model.TemplateLanguageTagLibrary;
import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.ref.Jinja2Reference;
import com.intellij.jinja.ref.TypedReference;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.impl.Jinja2MemberExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.jinja.template.tags.VariableDeclaringTagBase;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.PySyntheticType;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.impl.PyTargetExpressionImpl;
import com.jetbrains.python.psi.types.PyCollectionType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2ForTag extends VariableDeclaringTagBase {
    public Jinja2ForTag(@NotNull ASTNode astNode) {
        super(astNode);
    }

    public String toString() {
        return "DjangoForTag";
    }

    @Override
    public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
        // Declarations are offered only when the lookup comes from inside the tag; returning true
        // lets processing continue elsewhere.
        if (!insideTag) return true;
        final ASTNode inKeyword = getNode().findChildByType(DjangoTemplateTokenTypes.IN);
        // A tag with no `in` keyword reports neither the iterator nor the base class declarations.
        if (inKeyword == null) {
            return true;
        }
        // The iterator is declared before the base declarations, with this tag passed as both of
        // the processor's element arguments.
        addSyntheticVariables(processor);

        return super.processVariableDeclarations(processor, insideTag);
    }

    @Override
    public PyType computeVariableType() {
        return getElementType(getNode());
    }

    private void addSyntheticVariables(final VariableDeclarationProcessor processor) {
        // The tag library is picked by the containing file's language, so the iterator name comes
        // from that language's library.
        TemplateLanguageTagLibrary tagLibrary = TemplateLanguageTagLibraries.INSTANCE.forLanguage(getContainingFile().getLanguage());
        processor.processVariableDeclaration(tagLibrary.getForLoopIterator(), this, this);
    }

    @Nullable
    public static ForLoopReference createForLoopReference(@NotNull Jinja2ElementImpl element) {
        TemplateLanguageTagLibrary tagLibrary = TemplateLanguageTagLibraries.INSTANCE.forLanguage(element.getContainingFile().getLanguage());
        // Only an element whose name equals the iterator name gets a reference; any other name
        // yields null before the tag walk.
        if (!tagLibrary.getForLoopIterator().equals(element.getName())) {
            return null;
        }

        final Ref<Jinja2ForTag> result = new Ref<>();
        final TagLibrary library = TagLibrary.getInstance(element.getProject());
        // Returning false at the first open "for" tag stops the walk, so the earlier tags are
        // never visited.
        library.processPrecedingOpenedTags(element, new TagLibrary.OpenTagProcessor() {
            @Override
            public boolean process(@NotNull DjangoTagName tag, boolean open) {
                if ("for".equals(tag.getTagName()) && open) {
                    // getParentOfType yields null when the tag name has no Jinja2ForTag ancestor,
                    // which makes the factory return null.
                    result.set(PsiTreeUtil.getParentOfType(tag, Jinja2ForTag.class));
                    return false;
                }
                return true;
            }
        });

        Jinja2ForTag forTag = result.get();

        return forTag != null ? new ForLoopReference(element, forTag, tagLibrary.getForLoopAttributes()) : null;
    }

    @Nullable
    private PyType getElementType(final ASTNode node) {
        // A user-initiated evaluation context is created per call; nothing is cached between
        // calls.
        TypeEvalContext context = TypeEvalContext.userInitiated(getProject(), null);
        final PyType nodeType = getNodeType(node, context);
        // Collection types give their item type directly, so a list of str yields str; any other
        // type goes through the generic iteration lookup.
        if (nodeType instanceof PyCollectionType) {
            return ((PyCollectionType)nodeType).getIteratedItemType();
        }
        return PyTargetExpressionImpl.getIterationType(nodeType, null, node.getPsi(), context);
    }

    @Nullable
    private static PyType getNodeType(final ASTNode node, @NotNull TypeEvalContext context) {
        final ASTNode inKeyword = node.findChildByType(DjangoTemplateTokenTypes.IN);
        if (inKeyword != null) {
            // A member expression after `in` wins: for `obj.items` the reference of the last name,
            // `items`, is used. A plain variable is tried only when no member expression follows.
            Jinja2MemberExpressionImpl expr = PsiTreeUtil.getNextSiblingOfType(inKeyword.getPsi(), Jinja2MemberExpressionImpl.class);
            TypedReference typedRef = null;
            if (expr != null) {
                PsiElement last = expr.getLastChild();
                if (last instanceof Jinja2MemberNameImpl) {
                    PsiReference ref = last.getReference();
                    if (ref instanceof TypedReference) {
                        typedRef = (TypedReference) ref;
                    }
                }
            }
            else {
                Jinja2VariableReferenceImpl variable = PsiTreeUtil.getNextSiblingOfType(inKeyword.getPsi(), Jinja2VariableReferenceImpl.class);
                if (variable != null) {
                    PsiReference ref = variable.getReference();
                    if (ref instanceof TypedReference) {
                        typedRef = (TypedReference)variable.getReference();
                    }
                }
            }
            // If neither form yields a TypedReference, the type stays unknown and null is
            // returned.
            if (typedRef != null) {
                return typedRef.resolveType(context);
            }
        }
        return null;
    }

    /**
     * Reference for the loop iterator variable that resolves to the for tag found by
     * createForLoopReference.
     */
    private static class ForLoopReference extends Jinja2Reference implements TypedReference {
        private final Jinja2ForTag myForTag;
        private final String[] myAttributes;

        ForLoopReference(@NotNull Jinja2ElementImpl element, @NotNull Jinja2ForTag forTag, String[] attributes) {
            super(element);

            myForTag = forTag;
            myAttributes = attributes;
        }

        @Override
        public PsiElement resolve() {
            return myForTag;
        }

        @NotNull
        @Override
        public PyType resolveType(@NotNull TypeEvalContext context) {
            // The type is rebuilt on each call, named "forloop", anchored on the tag, with one
            // member per configured attribute.
            return new PySyntheticType("forloop", myForTag, getAttributes());
        }

        private PyCustomMember[] getAttributes() {
            PyCustomMember[] res = new PyCustomMember[myAttributes.length];
            int index = 0;
            for (String attribute : myAttributes) {
                // Each attribute member has a null type, so only its name is known.
                res[index++] = new PyCustomMember(attribute, (PyType) null);
            }
            return res;
        }
    }
}
