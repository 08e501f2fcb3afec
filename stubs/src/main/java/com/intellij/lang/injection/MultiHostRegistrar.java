// Stand-in for the IDE host API.
package com.intellij.lang.injection;

import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil;

import java.util.ArrayList;
import java.util.List;

public interface MultiHostRegistrar {
  MultiHostRegistrar startInjecting(Language language);

  MultiHostRegistrar addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange rangeInsideHost);

  void doneInjecting();

  record Place(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange range) {}

  /** One injection: its language, its places and the injected file made of their texts. */
  record Injection(Language language, List<Place> places, PsiFile file) {}

  /** The host's registrar: records each injection and caches its injected file for its hosts. */
  class Recorder implements MultiHostRegistrar {
    public final List<Injection> injections = new ArrayList<>();
    private Language language;
    private List<Place> places;

    @Override
    public MultiHostRegistrar startInjecting(Language language) {
      if (this.language != null) throw new IllegalStateException("Injection of " + this.language + " is not done");
      this.language = language;
      places = new ArrayList<>();
      return this;
    }

    @Override
    public MultiHostRegistrar addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange rangeInsideHost) {
      if (language == null) throw new IllegalStateException("addPlace before startInjecting");
      places.add(new Place(prefix, suffix, host, rangeInsideHost));
      return this;
    }

    @Override
    public void doneInjecting() {
      if (places.isEmpty()) throw new IllegalStateException("No places injected");
      StringBuilder text = new StringBuilder();
      for (Place place : places) {
        if (place.prefix() != null) text.append(place.prefix());
        place.host().createLiteralTextEscaper().decode(place.range(), text);
        if (place.suffix() != null) text.append(place.suffix());
      }
      PsiFileImpl file = new PsiFileImpl(places.get(0).host().getProject(), "injected." + language.getID(), language);
      // The injected text stays one unparsed leaf, whereas the platform parses it in the injected
      // language.
      file.add(new LeafPsiElement(null, text));
      for (Place place : places) InjectedLanguageUtil.cache(place.host(), file);
      injections.add(new Injection(language, places, file));
      language = null;
    }
  }
}
