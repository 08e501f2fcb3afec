// Stand-in for the IDE host API.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.List;

/** Records the problems an inspection's visitor reports on one file. */
public class ProblemsHolder {
  /**
   * Problems are kept as these plain records, not as descriptors built by the InspectionManager as
   * the IDE's holder does.
   */
  private record Problem(PsiElement getPsiElement, TextRange getTextRangeInElement, String getDescriptionTemplate,
                         ProblemHighlightType getHighlightType, LocalQuickFix[] getFixes) implements ProblemDescriptor {}

  private final InspectionManager manager;
  private final PsiFile file;
  private final boolean onTheFly;
  private final List<ProblemDescriptor> results = new ArrayList<>();

  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
    this.manager = manager;
    this.file = file;
    this.onTheFly = onTheFly;
  }

  public Project getProject() { return manager.getProject(); }

  public PsiFile getFile() { return file; }

  public void registerProblem(PsiElement element, String descriptionTemplate, ProblemHighlightType highlightType) {
    results.add(new Problem(element, null, descriptionTemplate, highlightType, new LocalQuickFix[0]));
  }

  /** A problem on the reference's range in its element. */
  public void registerProblem(PsiReference reference, String descriptionTemplate, ProblemHighlightType highlightType) {
    results.add(new Problem(reference.getElement(), reference.getRangeInElement(), descriptionTemplate, highlightType, new LocalQuickFix[0]));
  }

  public void registerProblem(PsiElement element, TextRange rangeInElement, String descriptionTemplate, LocalQuickFix... fixes) {
    results.add(new Problem(element, rangeInElement, descriptionTemplate, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes));
  }

  public List<ProblemDescriptor> getResults() { return results; }
}
