// Stand-in for the IDE host API.
package com.intellij.lang.annotation;

/**
 * Has no ordering; the platform's class is Comparable and orders severities by myVal.
 */
public class HighlightSeverity {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION", 10);
  public final String myName;
  public final int myVal;

  public HighlightSeverity(String name, int val) {
    myName = name;
    myVal = val;
  }

  public String getName() { return myName; }

  @Override
  public String toString() { return myName; }
}
