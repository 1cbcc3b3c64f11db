/*
 * Describes one edit to the children of a formatter block and applies it to the block tree,
 * keeping a BlockIndex of parent links in step. The factory methods build the concrete edits:
 * delete, add after a given child, replace, indent the run between an opening and a closing block,
 * or group such a run into a DjangoTagBlock. apply computes the new child list with
 * applyToChildren and stores it in the parent. An immutable parent is instead wrapped in a
 * MutableBlockWrapper and replaced in its own parent, which repeats up the tree, and a non-root
 * parent left with no children is deleted from its parent. apply returns the root of the tree
 * after the edit.
 */
package com.intellij.jinja.template.formatter;

import com.google.common.collect.ImmutableList;
import com.intellij.formatting.ASTBlock;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.WrapType;
import com.intellij.lang.ASTNode;
import com.intellij.psi.formatter.xml.AbstractXmlBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BlockModification {

  private enum Type {
    ADD, DELETE, REPLACE, INDENT_INNER
  }

  /**
   * The block whose children are rewritten; apply reads its sub-blocks when it is called, not when
   * the edit is built.
   */
  protected final Block myParentBlock;
  private final Type myType;

  public BlockModification(Type type, @NotNull Block parentBlock) {
    myType = type;
    myParentBlock = parentBlock;
  }

  public Type getType() {
    return myType;
  }

  /**
   * Returns the new child list for the parent and must build a fresh list, since subBlocks is
   * immutable; apply registers every returned block under the parent afterwards, so
   * implementations only adjust index entries for blocks they detach, regroup or replace.
   */
  public abstract List<Block> applyToChildren(ImmutableList<Block> subBlocks, BlockIndex index);

  public Block apply(BlockIndex index) {
    // ImmutableList.copyOf takes a snapshot of the children, so the subclass works on a fixed
    // list.
    List<Block> subBlocks = applyToChildren(ImmutableList.copyOf(myParentBlock.getSubBlocks()), index);
    // Every resulting child, including newly added ones, is linked to the parent before the parent
    // itself may be swapped for a wrapper.
    index.updateParent(subBlocks, myParentBlock);

    Block grandParent = index.getParent(myParentBlock);

    // An edit that empties a non-root block removes that block from its own parent, and the nested
    // apply carries on up the tree and returns the root; a root left empty falls through and keeps
    // an empty child list.
    if (subBlocks.isEmpty() && grandParent != null) {
      return deleteBlocksFrom(Collections.singletonList(myParentBlock), grandParent).apply(index);
    }

    // A mutable parent is edited in place, so only the caches of its ancestors need dropping.
    if (myParentBlock instanceof MutableBlock) {
      ((MutableBlock)myParentBlock).setSubBlocks(subBlocks);
      if (grandParent != null) {
        return goUp(grandParent, index);
      }
      else {
        return myParentBlock;
      }
    }
    else {
      // An immutable parent is replaced by a wrapper holding the new children; the children and
      // the wrapper are re-linked in the index before the swap.
      MutableBlock newBlock = new MutableBlockWrapper(myParentBlock, subBlocks);
      index.updateParent(subBlocks, newBlock);
      index.updateParent(newBlock, grandParent);

      if (grandParent != null) {
        // Putting the wrapper into the grandparent is itself a modification, so apply recurses one
        // level per immutable ancestor until it reaches a mutable one or the root.
        return replace(myParentBlock, newBlock, grandParent).apply(index);
      }
      else {
        // At the root there is no parent to edit, so only the index is told that the wrapper takes
        // the old root's place.
        index.replace(myParentBlock, newBlock);
        return newBlock;
      }
    }
  }

  // Drops caches of mutable ancestors and returns the root of the tree.
  private static Block goUp(Block block, BlockIndex index) {
    if (block instanceof MutableBlock) {
      ((MutableBlock)block).dropCaches();
    }
    // The walk follows index parent links, so it ends at the first block the index has no parent
    // for.
    Block parent = index.getParent(block);

    if (parent != null) {
      return goUp(parent, index);
    }
    else {
      return block;
    }
  }

  @NotNull
  public static BlockModification deleteBlocksFrom(@NotNull List<Block> blocksToDel, @NotNull Block fromWhere) {
    return new DeleteModification(blocksToDel, fromWhere);
  }

  /**
   * A null after appends the blocks at the end of the parent's children.
   */
  @NotNull
  public static BlockModification addBlocksAfter(@NotNull List<Block> blocksToAdd, @NotNull Block parentBlock, @Nullable Block after) {
    return new AddModification(blocksToAdd, parentBlock, after);
  }

  @NotNull
  public static BlockModification replace(@NotNull Block blockToReplace, @NotNull Block replacement, @NotNull Block parentBlock) {
    return new ReplaceModification(blockToReplace, replacement, parentBlock);
  }

  /**
   * after and before bound the run to indent and middle holds separator blocks inside it; with a
   * null policy, no wraps are added to the inner blocks.
   */
  @NotNull
  public static BlockModification indentInnerBlocksBetween(@Nullable XmlFormattingPolicy policy,
                                                           @NotNull Block after,
                                                           @NotNull Block before,
                                                           @NotNull Set<Block> middle,
                                                           @NotNull Block parentBlock) {
    return new IndentInnerModification(policy, after, before, parentBlock, middle);
  }

  /**
   * Groups the blocks strictly between after and before into one DjangoTagBlock; the bounds are
   * matched by identity.
   */
  @NotNull
  public static BlockModification uniteTagBlock(@NotNull Block after,
                                                @NotNull Block before,
                                                @NotNull Block parentBlock) {
    return new UniteTagBlockModification(after, before, parentBlock);
  }

  private static class DeleteModification extends BlockModification {
    private final List<Block> myBlocksToDel;

    DeleteModification(@NotNull List<Block> blocksToDel, @NotNull Block parentBlock) {
      super(Type.DELETE, parentBlock);
      myBlocksToDel = blocksToDel;
    }

    @Override
    public List<Block> applyToChildren(ImmutableList<Block> subBlocks, BlockIndex index) {
      // Each listed block is detached in the index even if it is not a child; removeAll then drops
      // every equal occurrence and ignores blocks that are absent.
      List<Block> result = new ArrayList<>();
      result.addAll(subBlocks);
      for (Block b : myBlocksToDel) {
        index.updateParent(b, null);
      }
      result.removeAll(myBlocksToDel);
      return result;
    }
  }

  private static class AddModification extends BlockModification {

    @NotNull
    private final List<Block> myBlocksToAdd;
    @Nullable
    private final Block myAfter;

    AddModification(@NotNull List<Block> blocksToAdd, @NotNull Block parentBlock, @Nullable Block after) {
      super(Type.ADD, parentBlock);
      myBlocksToAdd = blocksToAdd;
      myAfter = after;
    }

    @Override
    public List<Block> applyToChildren(ImmutableList<Block> subBlocks, BlockIndex index) {
      List<Block> result = new ArrayList<>();
      result.addAll(subBlocks);
      // New blocks take the indent of the first existing child, or no indent when the parent is
      // empty or that indent is null, so they line up with their siblings.
      Indent indent = null;
      if (!subBlocks.isEmpty()) {
        indent = subBlocks.get(0).getIndent();
      }
      if (indent == null) {
        indent = Indent.getNoneIndent();
      }

      // i is the insertion point and advances after each insert so the added blocks keep their
      // order, e.g. children [A,B,C], after A, adding [X,Y] gives [A,X,Y,B,C].
      int i = -1;
      if (myAfter != null) {
        i = result.indexOf(myAfter);
        // An anchor not found among the children by equals throws IllegalStateException instead of
        // falling back to appending.
        if (i == -1) {
          throw new IllegalStateException("after hook should present in subBlocks");
        }
      }

      for (Block b : myBlocksToAdd) {
        // Only a block whose indent differs is wrapped; a block that already matches is inserted
        // as is.
        if (!indent.equals(b.getIndent())) {
          MutableBlock w = MutableBlockWrapper.adapt(b, index);
          w.setIndent(indent);
          b = w;
        }

        if (myAfter != null) {
          result.add(i + 1, b);
          i++;
        }
        else {
          result.add(b);
        }
      }
      return result;
    }
  }

  /**
   * Folds the run from myAfter to myBefore into one DjangoIndentingBlock: the bounds and middle
   * separators get no indent and the blocks between them get a normal indent.
   */
  private static class IndentInnerModification extends BlockModification {
    @Nullable private final XmlFormattingPolicy myFormattingPolicy;
    private final Block myAfter;
    private final Block myBefore;
    private final Set<Block> myMiddle;

    IndentInnerModification(@Nullable XmlFormattingPolicy policy,
                            @NotNull Block after,
                            @NotNull Block before,
                            @NotNull Block parentBlock,
                            @NotNull Set<Block> middle) {
      super(Type.INDENT_INNER, parentBlock);
      myFormattingPolicy = policy;
      myAfter = after;
      myBefore = before;
      myMiddle = middle;
    }

    @Override
    public List<Block> applyToChildren(ImmutableList<Block> subBlocks, BlockIndex index) {
      List<Block> result = new ArrayList<>();
      List<Block> inner = new ArrayList<>();
      List<Block> indentList = new ArrayList<>();


      // indent is taken from myAfter when it is reached and becomes the indent of the new
      // indenting block. Example: children [X, IF, a, ELSE, b, ENDIF, Y] with after IF, middle
      // {ELSE} and before ENDIF become [X, Indenting(IF, a, ELSE, b, ENDIF), Y], with a and b
      // indented normally and X and Y unchanged.
      Indent indent = null;
      boolean addToInner = false;
      for (Block b : subBlocks) {
        // Reaching myBefore flushes the pending inner blocks, closes the list with myBefore, and
        // puts the whole run into the result as one indenting block, re-parented in the index.
        if (index.equalBlocks(b, myBefore)) {
          addToInner = false;

          processInner(index, indentList, inner);

          indentList.add(withIndent(Indent.getNoneIndent(), b, index));
          DjangoIndentingBlock indentingBlock = new DjangoIndentingBlock(indentList, indent);
          index.updateParent(indentList, indentingBlock);
          result.add(indentingBlock);
        }

        // A middle separator ends one inner group: the group is flushed and cleared, then the
        // separator is added at the same level as the bounds.
        if (isMiddle(index, b)) {
          processInner(index, indentList, inner);
          inner.clear();
          indentList.add(withIndent(Indent.getNoneIndent(), b, index));
        }
        else
        if (addToInner) {
          inner.add(b);
        }
        else {
          // The bounds are skipped here because they are added to indentList instead.
          if (!index.equalBlocks(b, myAfter) && !index.equalBlocks(b, myBefore)) {
            result.add(b);
          }
        }

        if (index.equalBlocks(b, myAfter)) {
          indent = b.getIndent();
          addToInner = true;
          // myAfter gets a normal wrap only when it has none; its original indent was kept above
          // for the indenting block.
          indentList.add(withWrapIfNull(withIndent(Indent.getNoneIndent(), b, index), Wrap.createWrap(WrapType.NORMAL, true), index));
        }
      }
      return result;
    }

    /**
     * Matches by scanning the set with index.equalBlocks rather than by the set's own contains.
     */
    private boolean isMiddle(BlockIndex index, Block b) {
      for (Block middleBlock: myMiddle) {
        if (index.equalBlocks(b, middleBlock)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Appends the inner blocks to result with a normal indent; with a policy, blocks lacking a
     * wrap get the policy's text wrap, or a NONE wrap inside attributes. inner is reassigned only
     * locally, so the caller's list is unchanged and the caller clears it.
     */
    private void processInner(BlockIndex index, List<Block> result, List<Block> inner) {
      if (!inner.isEmpty()) {
        inner = withIndent(Indent.getNormalIndent(), inner, index);
        if (myFormattingPolicy != null) {
          Wrap textWrap = Wrap.createWrap(AbstractXmlBlock.getWrapType(myFormattingPolicy.getTextWrap(null)), true);
          Wrap attributesWrap = Wrap.createWrap(WrapType.NONE, true);
          inner = withWrapIfNull(inner, textWrap, attributesWrap, index);
        }
        result.addAll(inner);
      }
    }

    private static List<Block> withWrapIfNull(List<Block> blocks, Wrap textWrap, Wrap attributeWrap, BlockIndex index) {
      List<Block> res = new ArrayList<>();

      for (Block b: blocks) {
        Block newBlock;
        if (isAttributeBlock(b)) {
          newBlock = withWrapIfNull(b, attributeWrap, index);
        }
        else {
          newBlock = withWrapIfNull(b, textWrap, index);
        }
        res.add(newBlock);
      }

      return res;
    }

    /**
     * Looks through a MutableBlockWrapper, so a block wrapped by an earlier edit is classified by
     * the AST node of its original block.
     */
    private static boolean isAttributeBlock(Block b) {
      Block origBlock = b;

      if (b instanceof MutableBlockWrapper) {
        origBlock = ((MutableBlockWrapper)b).getOriginalBlock();
      }

      if (origBlock instanceof ASTBlock) {
        ASTNode node = ((ASTBlock)origBlock).getNode();
        if (node != null) {
          return DjangoTemplateFormattingModelBuilder.isInAttribute(node.getPsi());
        }
      }
      return false;
    }

    /**
     * Only a block without a wrap is adapted, so an existing wrap is kept.
     */
    private static Block withWrapIfNull(Block block, Wrap wrap, BlockIndex index) {
      if (block.getWrap() == null) {
        MutableBlock mb = MutableBlockWrapper.adapt(block, index);
        mb.setWrap(wrap);
        return mb;
      }
      return block;
    }

    @NotNull
    private static List<Block> withIndent(@NotNull Indent indent, @NotNull List<Block> blocks, @NotNull BlockIndex index) {
      List<Block> res = new ArrayList<>();
      for (Block b: blocks) {
        res.add(withIndent(indent, b, index));
      }
      return res;
    }

    /**
     * Returns the block itself when its indent already matches, so no extra wrapper is made.
     */
    @NotNull
    private static Block withIndent(@NotNull Indent indent, @NotNull Block block, @NotNull BlockIndex index) {
      if (!indent.equals(block.getIndent())) {
        MutableBlock mb = MutableBlockWrapper.adapt(block, index);
        mb.setIndent(indent);
        return mb;
      }
      return block;
    }
  }

  private static class UniteTagBlockModification extends BlockModification {
    private final Block myAfter;
    private final Block myBefore;

    UniteTagBlockModification(@NotNull Block after, @NotNull Block before, @NotNull Block parentBlock) {
      super(Type.INDENT_INNER, parentBlock);
      myAfter = after;
      myBefore = before;
    }

    @Override
    public List<Block> applyToChildren(ImmutableList<Block> subBlocks, BlockIndex index) {
      List<Block> result = new ArrayList<>();
      List<Block> inner = new ArrayList<>();

      boolean addToInner = false;
      // Bounds are compared by identity and are not kept as children, but handed to the
      // DjangoTagBlock with the inner blocks; e.g. [X, A, p, q, B, Y] with after A and before B
      // becomes [X, Tag(p, q), Y].
      for (Block b : subBlocks) {
        if (b == myBefore) {
          addToInner = false;
          DjangoTagBlock tagBlock = new DjangoTagBlock(inner, myAfter, myBefore);
          result.add(tagBlock);
          index.updateParent(inner, tagBlock);
        }
        else
        if (b == myAfter) {
          addToInner = true;
        }
        else
        if (addToInner) {
          inner.add(b);
        }
        else {
          result.add(b);
        }
      }
      return result;
    }
  }

  private static class ReplaceModification extends BlockModification {
    private final Block myBlockToReplace;
    private final Block myReplacement;

    ReplaceModification(@NotNull Block blockToReplace, @NotNull Block replacement, @NotNull Block parentBlock) {
      super(Type.REPLACE, parentBlock);
      myBlockToReplace = blockToReplace;
      myReplacement = replacement;
    }

    @Override
    public List<Block> applyToChildren(ImmutableList<Block> subBlocks, BlockIndex index) {
      List<Block> result = new ArrayList<>();

      // Every child equal to the target under index.equalBlocks is replaced, and index.replace is
      // called for each match.
      for (Block b : subBlocks) {
        if (index.equalBlocks(myBlockToReplace, b)) {
          result.add(myReplacement);
          index.replace(b, myReplacement);
        }
        else {
          result.add(b);
        }
      }

      return result;
    }
  }
}
