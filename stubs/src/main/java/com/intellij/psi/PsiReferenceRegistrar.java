// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;

import java.util.ArrayList;
import java.util.List;

/** Collects the providers contributors register, each with the pattern of the elements it serves. */
public class PsiReferenceRegistrar {
  public static final double DEFAULT_PRIORITY = 0.0;

  public record Registration(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {}

  private final List<Registration> registrations = new ArrayList<>();

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
    registrations.add(new Registration(pattern, provider, priority));
  }

  public List<Registration> getRegistrations() { return registrations; }
}
