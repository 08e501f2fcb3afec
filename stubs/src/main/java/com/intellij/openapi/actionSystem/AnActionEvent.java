// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.event.InputEvent;

public class AnActionEvent {
  private final InputEvent inputEvent;
  private final DataContext dataContext;
  private final String place;
  private final Presentation presentation;

  /**
   * The manager and modifiers are dropped, while the platform event keeps them for
   * getActionManager() and getModifiers().
   */
  public AnActionEvent(InputEvent inputEvent, DataContext dataContext, String place, Presentation presentation, ActionManager manager, int modifiers) {
    this.inputEvent = inputEvent;
    this.dataContext = dataContext;
    this.place = place;
    this.presentation = presentation;
  }

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    return new AnActionEvent(null, dataContext, place, presentation != null ? presentation : new Presentation(), ActionManager.getInstance(), 0);
  }

  public static AnActionEvent createFromAnAction(AnAction action, InputEvent event, String place, DataContext dataContext) {
    return new AnActionEvent(event, dataContext, place, action.getTemplatePresentation().clone(), ActionManager.getInstance(), 0);
  }

  public <T> T getData(DataKey<T> key) { return dataContext.getData(key); }

  public Project getProject() { return getData(CommonDataKeys.PROJECT); }

  public DataContext getDataContext() { return dataContext; }

  public String getPlace() { return place; }

  public Presentation getPresentation() { return presentation; }

  public InputEvent getInputEvent() { return inputEvent; }
}
