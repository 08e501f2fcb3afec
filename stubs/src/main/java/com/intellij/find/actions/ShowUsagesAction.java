// Stand-in for the IDE host API.
package com.intellij.find.actions;

import com.intellij.find.usages.api.SearchTarget;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.ui.awt.RelativePoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Find usages in a popup; no popup here, so each request is recorded. */
public class ShowUsagesAction {
  public static final List<PsiElement> STARTED = new CopyOnWriteArrayList<>();

  public static final List<SearchTarget> SHOWN = new CopyOnWriteArrayList<>();

  public static void showUsages(Project project, DataContext dataContext, RelativePoint popupPosition, SearchTarget target) { SHOWN.add(target); }

  public static void startFindUsages(PsiElement element, RelativePoint popupPosition, Editor editor) { STARTED.add(element); }
}
