// Stand-in for the IDE host API.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiDirectoryImpl;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * The PSI of a project's files: files built by hand register themselves; other files are parsed by the parser
 * registered for their extension, else kept as plain text.
 */
public class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");
  private static final Map<String, BiFunction<Project, VirtualFile, PsiFile>> parsers = new ConcurrentHashMap<>();
  private final Project project;

  static {
    registerParser("json", com.intellij.json.psi.impl.JsonParser::parse);
    registerParser("properties", com.intellij.lang.properties.psi.impl.PropertiesFileImpl::parse);
  }
  private final Map<VirtualFile, PsiFile> files = new WeakHashMap<>();

  protected PsiManager(Project project) { this.project = project; }

  public static synchronized PsiManager getInstance(Project project) {
    PsiManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new com.intellij.psi.impl.PsiManagerEx(project);
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  /** Registers how files with an extension (or a full file name) are parsed. */
  public static void registerParser(String extensionOrName, BiFunction<Project, VirtualFile, PsiFile> parser) {
    parsers.put(extensionOrName, parser);
  }

  public Project getProject() { return project; }

  public synchronized void register(VirtualFile file, PsiFile psi) { files.put(file, psi); }

  /** Drops the file's PSI, so that the next look-up parses it again. */
  public synchronized void dropPsi(VirtualFile file) { files.remove(file); }

  /** Files that keep their PSI re-read their content; others are parsed anew on the next findFile. */
  public void reloadFromDisk(PsiFile file) {
    if (file instanceof Reloadable) ((Reloadable) file).reload();
    else dropPsi(file.getVirtualFile());
  }

  public interface Reloadable {
    void reload();
  }

  public synchronized PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid()) return null;
    PsiFile psi = files.get(file);
    if (psi != null) return psi;
    BiFunction<Project, VirtualFile, PsiFile> parser = parsers.getOrDefault(file.getName(), parsers.get(String.valueOf(file.getExtension())));
    if (parser != null) psi = parser.apply(project, file);
    else {
      PsiFileImpl plain = new PsiFileImpl(project, file, com.intellij.openapi.fileTypes.PlainTextLanguage.INSTANCE);
      try {
        plain.add(new LeafPsiElement(null, new String(file.contentsToByteArray(), StandardCharsets.UTF_8)));
      }
      catch (IOException e) {
        return null;
      }
      psi = plain;
    }
    files.put(file, psi);
    return psi;
  }

  public PsiDirectory findDirectory(VirtualFile file) { return file != null && file.isDirectory() ? new PsiDirectoryImpl(this, file) : null; }

  public boolean areElementsEquivalent(PsiElement a, PsiElement b) {
    return a == b || a != null && b != null && (a.equals(b) || a.isEquivalentTo(b) || b.isEquivalentTo(a));
  }
}
