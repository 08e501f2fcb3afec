// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.spellchecker;

public interface BundledDictionaryProvider {
  String[] getBundledDictionaries();
}
