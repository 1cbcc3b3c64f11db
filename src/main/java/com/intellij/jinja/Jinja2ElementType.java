/*
 * Node and token types of the Jinja2 template tree, each tied to the Jinja2 language under a debug
 * name.
 */
package com.intellij.jinja;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class Jinja2ElementType extends IElementType {
    public Jinja2ElementType(@NotNull @NonNls String debugName) {
        super(debugName, Jinja2Language.INSTANCE);
    }
}
