// Stand-in for the IDE host API.
package com.intellij.openapi.vfs;

import com.intellij.testFramework.LightVirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class VfsUtil {
  public static void saveText(VirtualFile file, String text) throws IOException { file.setBinaryContent(text.getBytes(StandardCharsets.UTF_8)); }

  /** A file: URL as a file on disk; any other (a jar entry) as a file in memory with its content. */
  public static VirtualFile findFileByURL(URL url) {
    if (url == null) return null;
    try {
      if ("file".equals(url.getProtocol())) return LocalFileSystem.getInstance().findFileByIoFile(new File(url.toURI()));
      try (InputStream in = url.openStream()) {
        String path = url.getPath();
        return new LightVirtualFile(path.substring(path.lastIndexOf('/') + 1), new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    catch (IOException | URISyntaxException e) {
      return null;
    }
  }
}
