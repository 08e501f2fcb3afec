// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyArgumentList extends PyElementImpl {}
