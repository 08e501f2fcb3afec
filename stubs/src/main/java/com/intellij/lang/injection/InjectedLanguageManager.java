// Stand-in for the IDE host API.
package com.intellij.lang.injection;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil;

import java.util.ArrayList;
import java.util.List;

/** Runs the registered {@code multiHostInjector}s and knows the host of each file they inject. */
public class InjectedLanguageManager {
  private static final ExtensionPointName<MultiHostInjector> INJECTORS = new ExtensionPointName<>("com.intellij.multiHostInjector");
  private final Project project;

  private InjectedLanguageManager(Project project) { this.project = project; }

  public static InjectedLanguageManager getInstance(Project project) { return new InjectedLanguageManager(project); }

  /** The host an injected file (or an element in it) lives in; null outside injected files. */
  public PsiLanguageInjectionHost getInjectionHost(PsiElement injectedElement) {
    PsiFile file = injectedElement.getContainingFile();
    return file == null ? null : (PsiLanguageInjectionHost) file.getUserData(InjectedLanguageUtil.HOST);
  }

  /** The file of the host for an injected element, else the element's own file. */
  public PsiFile getTopLevelFile(PsiElement element) {
    PsiLanguageInjectionHost host = getInjectionHost(element);
    return host != null ? host.getContainingFile() : element.getContainingFile();
  }

  /** Runs the injectors on the host and on each element above it; the injections that have a place in the host. */
  public List<MultiHostRegistrar.Injection> getInjections(PsiLanguageInjectionHost host) {
    List<MultiHostRegistrar.Injection> result = new ArrayList<>();
    for (PsiElement context = host; context != null; context = context instanceof PsiFile ? null : context.getParent()) {
      PsiElement element = context;
      for (MultiHostInjector injector : INJECTORS.getExtensionList()) {
        if (injector.elementsToInjectIn().stream().noneMatch(c -> c.isInstance(element))) continue;
        MultiHostRegistrar.Recorder recorder = new MultiHostRegistrar.Recorder();
        injector.getLanguagesToInject(recorder, element);
        for (MultiHostRegistrar.Injection injection : recorder.injections) {
          if (injection.places().stream().anyMatch(place -> place.host() == host)) result.add(injection);
        }
      }
    }
    return result;
  }
}
