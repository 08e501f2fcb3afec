// Stand-in for the IDE host API.
package com.intellij.ide.scratch;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;

/** Scratch files live in the folder named by the system property {@code idea.scratch.path} (else a temp folder). */
public class ScratchRootType {
  private static final ScratchRootType instance = new ScratchRootType();

  public static ScratchRootType getInstance() { return instance; }

  public VirtualFile findFile(Project project, String pathName, ScratchFileService.Option option) throws IOException {
    // Without the property, scratches go under java.io.tmpdir, not the IDE's own scratches folder
    // as in the platform.
    File root = new File(System.getProperty("idea.scratch.path", System.getProperty("java.io.tmpdir") + "/scratches"));
    root.mkdirs();
    File file = new File(root, pathName);
    if (option == ScratchFileService.Option.create_new_always) {
      int dot = pathName.lastIndexOf('.');
      for (int i = 1; file.exists(); i++) file = new File(root, dot < 0 ? pathName + "_" + i : pathName.substring(0, dot) + "_" + i + pathName.substring(dot));
    }
    if (!file.exists()) {
      if (option == ScratchFileService.Option.existing_only) return null;
      file.createNewFile();
    }
    return LocalFileSystem.getInstance().findFileByIoFile(file);
  }
}
