// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.PluginHost;
import org.jdom.Element;

import java.util.HashMap;
import java.util.Map;

/** Actions and groups declared in plugin.xml, created once each; a group without a class holds its declared children. */
public class ActionManager {
  private static final ActionManager instance = new ActionManager();
  private final Map<String, AnAction> actions = new HashMap<>();

  public static ActionManager getInstance() { return instance; }

  public synchronized AnAction getAction(String id) {
    AnAction action = actions.get(id);
    if (action != null) return action;
    Element element = PluginHost.getInstance().actions.get(id);
    if (element == null) return null;
    String cls = element.getAttributeValue("class");
    if (cls != null) action = (AnAction) PluginHost.instantiate(cls);
    else {
      DefaultActionGroup group = new DefaultActionGroup(element.getAttributeValue("text"), Boolean.parseBoolean(element.getAttributeValue("popup")));
      action = group;
    }
    if (action instanceof DefaultActionGroup && ((DefaultActionGroup) action).getChildrenCount() == 0) {
      for (Object child : element.getChildren()) {
        Element e = (Element) child;
        String childId = e.getName().equals("reference") ? e.getAttributeValue("ref") : e.getAttributeValue("id");
        if (e.getName().equals("separator")) ((DefaultActionGroup) action).addSeparator();
        else if (childId != null) ((DefaultActionGroup) action).add(getAction(childId));
      }
    }
    actions.put(id, action);
    return action;
  }

  /**
   * The horizontal flag is ignored, while the platform lays the toolbar out vertically when it is
   * false.
   */
  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) { return new ActionToolbar(place, group); }
}
