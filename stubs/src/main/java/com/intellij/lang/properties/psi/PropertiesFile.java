// Stand-in for the IDE host API.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.psi.PsiFile;

import java.util.List;

public interface PropertiesFile extends PsiFile {
  List<IProperty> getProperties();

  List<IProperty> findPropertiesByKey(String key);

  default IProperty findPropertyByKey(String key) {
    List<IProperty> found = findPropertiesByKey(key);
    return found.isEmpty() ? null : found.get(0);
  }
}
