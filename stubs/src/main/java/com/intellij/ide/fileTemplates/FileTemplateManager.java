// Stand-in for the IDE host API.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Serves the bundled templates {@code fileTemplates/j2ee/<name>.ft} from the class path. */
public class FileTemplateManager {
  private static final FileTemplateManager instance = new FileTemplateManager();

  /**
   * The project is ignored, so every project shares one manager and the same templates, whereas
   * the platform keeps a manager per project.
   */
  public static FileTemplateManager getInstance(Project project) { return instance; }

  public static FileTemplateManager getDefaultInstance() { return instance; }

  public FileTemplate getJ2eeTemplate(String name) {
    String path = "fileTemplates/j2ee/" + name + ".ft";
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    try (InputStream in = (loader != null ? loader : FileTemplateManager.class.getClassLoader()).getResourceAsStream(path)) {
      if (in == null) throw new IllegalStateException("Template not found: " + name);
      return new FileTemplate(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new IllegalStateException("Cannot read template " + name, e);
    }
  }
}
