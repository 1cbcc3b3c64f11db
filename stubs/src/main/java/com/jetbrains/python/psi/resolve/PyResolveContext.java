// Stand-in for the Python plugin's PyResolveContext: the type evaluation context a member is resolved with.
package com.jetbrains.python.psi.resolve;

public final class PyResolveContext {
}
