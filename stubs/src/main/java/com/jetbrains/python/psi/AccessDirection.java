// Stand-in for the Python plugin's AccessDirection: how a member is accessed.
package com.jetbrains.python.psi;

public enum AccessDirection {
  READ, WRITE, DELETE
}
