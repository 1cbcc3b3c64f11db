// Stand-in for the Python plugin's PyExpression: an expression of a Python file.
package com.jetbrains.python.psi;

public interface PyExpression extends PyElement {
}
