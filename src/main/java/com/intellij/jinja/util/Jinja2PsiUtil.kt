/*
 * Resolves the file an element really belongs to, mapping copies back to their original file.
 */
package com.intellij.jinja.util

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class Jinja2PsiUtil {
  companion object {
    fun getFile(element: PsiElement): PsiFile {
      val containingFile = element.containingFile
      // Without a containing file, it falls back to the file of the element's original element.
      return if (containingFile == null) element.originalElement.containingFile else containingFile.originalFile
    }
  }
}
