// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

/** The statements of a class or function body. */
public class PyStatementList extends PyElementImpl {}
