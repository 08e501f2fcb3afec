// Stand-in for the IDE host API.
package com.intellij.spellchecker;

public interface BundledDictionaryProvider {
  String[] getBundledDictionaries();
}
