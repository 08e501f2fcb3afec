// Stand-in for the IDE host API.
package com.intellij.openapi.fileTypes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** File types by extension; language stand-ins register theirs. */
public class FileTypeRegistry {
  private static final FileTypeRegistry instance = new FileTypeRegistry();
  private final Map<String, FileType> byExtension = new ConcurrentHashMap<>();

  public static FileTypeRegistry getInstance() { return instance; }

  public void register(FileType type, String... extensions) {
    for (String extension : extensions) byExtension.put(extension, type);
  }

  public FileType getFileTypeByFileName(CharSequence name) {
    String s = name.toString();
    int dot = s.lastIndexOf('.');
    FileType type = dot < 0 ? null : byExtension.get(s.substring(dot + 1));
    // Names with no registered extension give plain text here, whereas IntelliJ returns its
    // unknown file type.
    return type != null ? type : PlainTextFileType.INSTANCE;
  }

  public LanguageFileType findByLanguage(com.intellij.lang.Language language) {
    for (FileType type : byExtension.values()) if (type instanceof LanguageFileType && ((LanguageFileType) type).getLanguage() == language) return (LanguageFileType) type;
    return null;
  }
}
