// Stand-in for the Python plugin's PyElementTypes: the composite nodes of the plain Python parser.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;

public interface PyElementTypes {
  IFileElementType FILE = new IFileElementType("Py:FILE", PythonLanguage.INSTANCE);
  IElementType FUNCTION_DECLARATION = new IElementType("Py:FUNCTION_DECLARATION", PythonLanguage.INSTANCE);
  IElementType ASSIGNMENT_STATEMENT = new IElementType("Py:ASSIGNMENT_STATEMENT", PythonLanguage.INSTANCE);
  IElementType TARGET_EXPRESSION = new IElementType("Py:TARGET_EXPRESSION", PythonLanguage.INSTANCE);
  IElementType REFERENCE_EXPRESSION = new IElementType("Py:REFERENCE_EXPRESSION", PythonLanguage.INSTANCE);
  IElementType STRING_LITERAL_EXPRESSION = new IElementType("Py:STRING_LITERAL_EXPRESSION", PythonLanguage.INSTANCE);
  IElementType DICT_LITERAL_EXPRESSION = new IElementType("Py:DICT_LITERAL_EXPRESSION", PythonLanguage.INSTANCE);
  IElementType KEY_VALUE_EXPRESSION = new IElementType("Py:KEY_VALUE_EXPRESSION", PythonLanguage.INSTANCE);
  /** Any other expression: calls, operators, numbers, lists... */
  IElementType EXPRESSION = new IElementType("Py:EXPRESSION", PythonLanguage.INSTANCE);
}
