// Stand-in for the IDE host API.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.ide.plugins.PluginHost;
import com.intellij.openapi.util.Key;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.injection.ReferenceInjector;
import com.intellij.openapi.paths.WebReference;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.util.ProcessingContext;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * References from the contributors registered in plugin.xml ({@code psi.referenceContributor}), by the
 * {@code language} they name: the element's own language, "UAST" (for every language UAST converts) or none; and
 * those of the {@code referenceInjector} the user chose for the element (its id under {@link #INJECTED_REFERENCES});
 * and the host's web references to the URLs in comments.
 */
public final class ReferenceProvidersRegistry {
  public static final Key<String> INJECTED_REFERENCES = Key.create("INJECTED_REFERENCES");
  private static final Map<String, PsiReferenceRegistrar> registrars = new HashMap<>();
  private static final Pattern URL = Pattern.compile("https?://[^\\s\"']+");

  private static synchronized PsiReferenceRegistrar registrar(String language) {
    return registrars.computeIfAbsent(language, l -> {
      PsiReferenceRegistrar registrar = new PsiReferenceRegistrar();
      PluginHost host = PluginHost.getInstance();
      for (PluginHost.Bean bean : host.getExtensions("com.intellij.psi.referenceContributor")) {
        if (l.equals(bean.attributes.getOrDefault("language", ""))) {
          ((PsiReferenceContributor) host.getOrCreate(bean.implementationClass())).registerReferenceProviders(registrar);
        }
      }
      return registrar;
    });
  }

  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    List<PsiReference> result = new ArrayList<>();
    // Looks up the exact language id only, plus UAST and the any-language id; unlike the IDE, the
    // base languages of a dialect are not searched.
    for (String language : new LinkedHashSet<>(List.of(element.getLanguage().getID(), "UAST", ""))) {
      for (PsiReferenceRegistrar.Registration registration : registrar(language).getRegistrations()) {
        ProcessingContext context = new ProcessingContext();
        // The registration priority is ignored here; providers run in registration order for each
        // language.
        if (registration.pattern().accepts(element, context)) {
          result.addAll(Arrays.asList(registration.provider().getReferencesByElement(element, context)));
        }
      }
    }
    if (element instanceof PsiComment) {
      Matcher url = URL.matcher(element.getText());
      while (url.find()) result.add(new WebReference(element, new TextRange(url.start(), url.end()), url.group()));
    }
    String injectorId = element.getUserData(INJECTED_REFERENCES);
    if (injectorId != null) {
      PluginHost host = PluginHost.getInstance();
      for (PluginHost.Bean bean : host.getExtensions("com.intellij.referenceInjector")) {
        ReferenceInjector injector = (ReferenceInjector) host.getOrCreate(bean.implementationClass());
        if (injector.getId().equals(injectorId)) {
          result.addAll(Arrays.asList(injector.getReferences(element, new ProcessingContext(), ElementManipulators.getValueTextRange(element))));
        }
      }
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
