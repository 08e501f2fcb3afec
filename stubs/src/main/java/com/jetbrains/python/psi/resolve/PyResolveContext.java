// Stand-in for the IDE host API.
package com.jetbrains.python.psi.resolve;

import com.jetbrains.python.psi.types.TypeEvalContext;

public final class PyResolveContext {
  /**
   * The type context given to defaultContext is kept but cannot be read back, unlike the IDE's
   * class, which returns it from getTypeEvalContext.
   */
  private final TypeEvalContext typeEvalContext;

  private PyResolveContext(TypeEvalContext typeEvalContext) { this.typeEvalContext = typeEvalContext; }

  public static PyResolveContext defaultContext(TypeEvalContext context) { return new PyResolveContext(context); }
}
