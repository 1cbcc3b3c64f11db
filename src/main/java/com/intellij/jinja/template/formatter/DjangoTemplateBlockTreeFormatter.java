/*
 * Rearranges a formatter block tree so that each group of paired Django template tags (an opening
 * tag, optional middle tags and a closing tag) ends up as siblings under one parent, and then
 * indents the blocks between them. One BlockIndex is built over the tree, and every step shares
 * it. It maps PSI elements and text ranges to blocks and answers parent queries. Every move and
 * indent is a BlockModification applied to that index, so blocks are looked up again through
 * index.get and index.getParent after each change. Tag groups come from a PSI visitor and are
 * balanced one after another, each receiving the tree the previous one returned.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.ASTBlock;
import com.intellij.formatting.Block;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.html.HtmlTag;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.xml.util.XmlTagUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTemplateBlockTreeFormatter {
    @NotNull
    public Block reformat(@Nullable XmlFormattingPolicy policy, @NotNull Block blockTree, @NotNull PsiElement djangoPsiRoot) {
        final BlockIndex blockIndex = createBlockIndex();
        // The index must cover the whole tree before any tag element can be mapped to its block.
        blockIndex.doBuild(blockTree);
        DjangoTagPairsRetrieveVisitor visitor = new DjangoTagPairsRetrieveVisitor();
        djangoPsiRoot.accept(visitor);
        List<PsiElement[]> tagPairs = visitor.getTagPairs();
        // Groups are balanced in the reverse of the order in which the visitor reports them.
        Collections.reverse(tagPairs);
        for (PsiElement[] tagPair : tagPairs) {
            // Each balance may return a different root, so the tree variable is replaced every
            // time.
            blockTree = balanceBlocks(policy, blockTree, tagPair, blockIndex);
        }
        return blockTree;
    }

    /**
     * Subclasses can supply their own index.
     */
    protected BlockIndex createBlockIndex() {
        return new BlockIndex();
    }

    private Block balanceBlocks(@Nullable XmlFormattingPolicy policy, @NotNull Block blockTree, @NotNull PsiElement[] oneLevelElements,
                                @NotNull BlockIndex blockIndex) {
        // An entry is null when the index has no block for that element.
        Block[] blocks = getBlocksFor(oneLevelElements, blockIndex);

        // A group with fewer than two elements throws and aborts the whole reformat.
        if (blocks.length < 2) throw new IllegalArgumentException("blocks length should be >=2");

        // The first and last elements become open and close, and everything between them is a
        // middle block. The set merges middle tags that resolve to the same block.
        Block open = getValidBlock(blocks[0], blockIndex);
        Block close = getValidBlock(blocks[blocks.length - 1], blockIndex);
        Set<Block> middle = new HashSet<>();
        if (blocks.length > 2) {
            for (int i = 1; i < blocks.length - 1; i++) {
                middle.add(getValidBlock(blocks[i], blockIndex));
            }
        }
        // Nothing is moved if either end has no block, or if both ends resolve to one block, such
        // as two tags inside the same HTML start tag.
        if (open == close || open == null || close == null) {
            return blockTree;
        }
        return balancePair(policy, open, close, middle, blockIndex);
    }

    /**
     * Resolves a tag block to the block the formatter should treat as that tag. Blocks other than
     * ASTBlocks, and injections in HTML, go straight through index.get.
     */
    @Nullable
    private static Block getValidBlock(@Nullable Block block, @NotNull BlockIndex index) {
        if (block == null) {
            return null;
        } else if (block instanceof ASTBlock) {
            final ASTBlock astBlock = (ASTBlock) block;
            final HtmlTag tag = PsiTreeUtil.getParentOfType(astBlock.getNode().getPsi(), HtmlTag.class);
            // a template element placed inside an HTML start or end tag is represented by the block of that tag part
            if (tag != null && astBlock.getNode().getElementType() != DjangoTemplateTokenTypes.DJANGO_INJECTION_IN_HTML) {
                TextRange textRange = null;
                final TextRange tagStart = XmlTagUtil.getStartTagRange(tag);
                // The start tag range is tried before the end tag range. A block inside the tag
                // body matches neither, so it falls through to index.get.
                if (tagStart != null && tagStart.contains(astBlock.getTextRange())) {
                    textRange = tagStart;
                } else {
                    final TextRange tagEnd = XmlTagUtil.getEndTagRange(tag);
                    if (tagEnd != null && tagEnd.contains(astBlock.getTextRange())) {
                        textRange = tagEnd;
                    }
                }

                if (textRange != null) {
                    return index.getBlock(textRange);
                }
            }
        }
        return index.get(block);
    }

    private Block balancePair(@Nullable XmlFormattingPolicy policy, @NotNull Block open, @NotNull Block close, @NotNull Set<Block> middle,
                              @NotNull BlockIndex index) {
        // Each parent chain runs from its block up toward commonParent. The last entry of each
        // chain is the ancestor that sits directly under commonParent.
        Block commonParent = findCommonParent(index, open, close);
        ArrayList<Block> openParents = DjangoTemplateFormatterUtil.getParents(open, commonParent, index);
        ArrayList<Block> closeParents = DjangoTemplateFormatterUtil.getParents(close, commonParent, index);
        // Blocks are moved only when open and close are not already siblings under commonParent
        // and both have ancestors to lift from.
        if (commonParent != null && !atOneLevel(open, close, commonParent, index) && openParents.size() > 0 && closeParents.size() > 0) {
            Block openInParent = openParents.get(openParents.size() - 1);
            Block closeInParent = closeParents.get(closeParents.size() - 1);
            moveToOneLevel(open, close, commonParent, openInParent, closeInParent, index);
        }
        // The blocks are looked up again because the moves may have replaced them. The indentation
        // parent is whatever now holds open.
        return indentPair(policy, index.get(open), index.get(close), index.get(middle), index, index.getParent(open));
    }

    /**
     * Subclasses can change how the blocks between a pair are indented.
     */
    protected Block indentPair(@Nullable XmlFormattingPolicy policy, Block open, Block close, Set<Block> middle, BlockIndex index,
                               Block parent) {
        return BlockModification.indentInnerBlocksBetween(policy, open, close, middle, parent).apply(index);
    }

    /**
     * Pulls the blocks that follow open, the blocks that precede close and close itself out of
     * their nested parents, and inserts them into open's parent.
     */
    private static void moveToOneLevel(@NotNull Block open,
                                       @NotNull Block close,
                                       @NotNull Block commonParent,
                                       @NotNull Block openInParent,
                                       @NotNull Block closeInParent,
                                       @NotNull BlockIndex index) {
        Block after = null;
        // When open already sits directly in commonParent, insertion starts after the block
        // preceding closeInParent, and that block also bounds the before-close collection.
        if (index.get(commonParent) == index.getParent(open)) {
            after = DjangoTemplateFormatterUtil.getPrevFor(index.get(closeInParent), index);
        }
        List<Block> afterOpen = moveAllAfterToLevel(open, commonParent, index.getParent(open), index);
        // Passing open's parent as the destination leaves blocks that already sit there
        // undetached.
        List<Block> afterClose = moveAllAfterToLevel(close, commonParent, index.getParent(open), index);
        final Block stop;
        if (after != null) {
            stop = after;
        } else {
            stop = openInParent;
        }
        List<Block> beforeClose = moveAllBeforeToLevel(close, commonParent, stop, index.getParent(open), index);

        // The final order is the blocks after open, then the blocks before close with close
        // itself, then the blocks after close.
        afterOpen.addAll(beforeClose);
        afterOpen.addAll(afterClose);

        if (!afterOpen.isEmpty()) {
            BlockModification.addBlocksAfter(afterOpen, index.getParent(open), index.get(after)).apply(index);
        }

    }

    /**
     * Collects the blocks before beforeWhat, level by level, and returns them in document order
     * followed by beforeWhat. For example, with an inner level [a,b] and a top level [x,y], the
     * recursion gathers [b,a,y,x]. Reversing that gives [x,y,a,b], and close is appended last.
     */
    private static List<Block> moveAllBeforeToLevel(@NotNull Block beforeWhat,
                                                    @NotNull Block top,
                                                    @NotNull Block afterInTop,
                                                    @NotNull Block whereToMove,
                                                    @NotNull BlockIndex index) {
        List<Block> addList = new ArrayList<>();
        moveAllBeforeToLevel(index.getParent(beforeWhat), index.get(beforeWhat), index.get(top), index.get(afterInTop), index.getParent(whereToMove),
                             index, addList);
        // beforeWhat is detached separately because the recursive walk never collects it.
        BlockModification.deleteBlocksFrom(Collections.singletonList(index.get(beforeWhat)), index.getParent(beforeWhat)).apply(index);
        Collections.reverse(addList);
        addList.add(beforeWhat);
        return addList;
    }

    private static List<Block> moveAllAfterToLevel(@NotNull Block afterWhat,
                                                   @NotNull Block top,
                                                   @NotNull Block whereToMove,
                                                   @NotNull BlockIndex index) {
        List<Block> result = new ArrayList<>();
        moveAllAfterToLevel(index.getParent(afterWhat), index.get(afterWhat), index.get(top), whereToMove, index, result);
        return result;
    }

    /**
     * At each level below top, the siblings following afterWhat are detached and appended. The
     * walk then climbs one level, with afterWhat's parent as the new marker. Nothing is taken from
     * top itself.
     */
    private static void moveAllAfterToLevel(@NotNull Block fromWhere,
                                            @NotNull Block afterWhat,
                                            @NotNull Block top,
                                            @NotNull Block whereToMove,
                                            @NotNull BlockIndex index,
                                            @NotNull List<Block> addList) {
        if (fromWhere != top) {
            List<Block> subBlocks = fromWhere.getSubBlocks();
            // The destination parent is skipped, so its own children stay in place.
            if (fromWhere != whereToMove) {
                List<Block> list = new ArrayList<>();
                boolean add = false;
                for (Block b : subBlocks) {
                    if (add) {
                        list.add(b);
                    }
                    if (b == afterWhat) {
                        add = true;
                    }
                }
                if (!list.isEmpty()) {
                    BlockModification.deleteBlocksFrom(list, fromWhere).apply(index);
                }
                addList.addAll(list);
            }

            // The climb also stops at the root, where there is no parent.
            if (index.getParent(fromWhere) != null) {
                moveAllAfterToLevel(index.getParent(fromWhere), index.getParent(afterWhat), index.get(top), index.get(whereToMove), index, addList);
            }
        }
    }

    /**
     * Detaches the siblings before beforeWhat at each level, reversing each level's list so that
     * the caller's final reverse restores document order.
     */
    private static void moveAllBeforeToLevel(Block fromWhere, Block beforeWhat, Block top, Block afterInTop, Block whereToMove, BlockIndex index,
                                             List<Block> addList) {
        if (fromWhere != null) {
            List<Block> subBlocks = fromWhere.getSubBlocks();
            List<Block> list = new ArrayList<>();
            // At inner levels, collection runs from the first child up to the marker. At top, it
            // starts only after afterInTop and also stops at the marker.
            boolean skip = fromWhere == top;
            for (Block b : subBlocks) {
                if (b == beforeWhat) skip = true;
                if (!skip) {
                    list.add(b);
                }
                if (b == afterInTop) skip = false;
            }
            if (!list.isEmpty()) {
                BlockModification.deleteBlocksFrom(list, fromWhere).apply(index);
                Collections.reverse(list);
                addList.addAll(list);
            }

            // Unlike the after-variant, top itself is scanned before the recursion stops.
            if (fromWhere != top) {
                moveAllBeforeToLevel(index.getParent(fromWhere), index.getParent(beforeWhat), index.get(top), index.get(afterInTop),
                                     index.get(whereToMove), index, addList);
            }
        }
    }

    /**
     * True only when both blocks are direct children of commonParent.
     */
    private static boolean atOneLevel(@NotNull Block open, @NotNull Block close, @NotNull Block commonParent, @NotNull BlockIndex index) {
        return index.getParent(open) == commonParent && index.getParent(close) == commonParent;
    }

    @Nullable
    private static Block findCommonParent(BlockIndex blockIndex, Block... blocks) {
        return DjangoTemplateFormatterUtil.findCommonParent(blockIndex, blocks);
    }

    /**
     * Keeps the element order, so index 0 is the opening tag and the last index is the closing
     * tag.
     */
    private static Block[] getBlocksFor(@NotNull PsiElement[] oneLevelElements, @NotNull BlockIndex blockIndex) {
        Block b[] = new Block[oneLevelElements.length];
        for (int i = 0; i < oneLevelElements.length; i++)
            b[i] = blockIndex.getBlockForPsi(oneLevelElements[i]);
        return b;
    }
}
