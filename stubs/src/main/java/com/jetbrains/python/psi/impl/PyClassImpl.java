// Stand-in for the IDE host API.
package com.jetbrains.python.psi.impl;

import com.jetbrains.python.psi.PyClass;

public class PyClassImpl extends PyClass {
  public PyClassImpl(String name) { super(name); }
}
