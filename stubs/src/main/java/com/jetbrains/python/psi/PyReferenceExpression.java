// Stand-in for the Python plugin's PyReferenceExpression: a name or dotted name whose reference resolves in its file.
package com.jetbrains.python.psi;

public interface PyReferenceExpression extends PyExpression {
}
