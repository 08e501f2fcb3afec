// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

/** One document a file, read from its content; saving writes it back. */
public class FileDocumentManager {
  private static final FileDocumentManager instance = new FileDocumentManager();
  private final Map<VirtualFile, Document> documents = new WeakHashMap<>();

  public static FileDocumentManager getInstance() { return instance; }

  public synchronized Document getDocument(VirtualFile file) {
    if (file == null || file.isDirectory()) return null;
    Document document = documents.get(file);
    if (document == null) {
      try {
        // Always decodes as UTF-8 in this stub, whereas IntelliJ uses the file's own charset.
        document = new Document(new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
      }
      catch (IOException e) {
        return null;
      }
      documents.put(file, document);
    }
    return document;
  }

  public synchronized VirtualFile getFile(Document document) {
    for (Map.Entry<VirtualFile, Document> entry : documents.entrySet()) if (entry.getValue() == document) return entry.getKey();
    return null;
  }

  /**
   * Writes every time, even with no changes, whereas IntelliJ saves only documents that have
   * unsaved changes.
   */
  public void saveDocument(Document document) {
    VirtualFile file = getFile(document);
    if (file == null) return;
    try {
      file.setBinaryContent(document.getText().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
