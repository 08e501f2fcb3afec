// Stand-in for the IDE host API.
package com.intellij.util.xmlb;

import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.components.StoredPropertyBase;
import org.jdom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Writes the fields of a bean (the stored properties of a BaseState that differ from their defaults) as {@code <option name=".." value=".."/>} children and reads them back. */
public final class XmlSerializer {
  public static Element serialize(Object bean) {
    Element element = new Element(bean.getClass().getSimpleName());
    serializeInto(bean, element);
    return element;
  }

  public static void serializeInto(Object bean, Element element) {
    if (bean instanceof BaseState state) {
      for (StoredPropertyBase<?> p : state.getProperties()) {
        if (!p.isEqualToDefault()) element.addContent(new Element("option").setAttribute("name", p.getName()).setAttribute("value", String.valueOf(p.get())));
      }
      return;
    }
    for (Field field : fields(bean.getClass())) {
      try {
        Object value = field.get(bean);
        if (value != null) element.addContent(new Element("option").setAttribute("name", field.getName()).setAttribute("value", value.toString()));
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static <T> T deserialize(Element element, Class<T> cls) {
    try {
      java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
      constructor.setAccessible(true);
      T bean = constructor.newInstance();
      deserializeInto(bean, element);
      return bean;
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + cls, e);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void deserializeInto(Object bean, Element element) {
    if (bean instanceof BaseState state) {
      for (StoredPropertyBase<?> p : state.getProperties()) {
        for (Object child : element.getChildren("option")) {
          Element option = (Element) child;
          if (p.getName().equals(option.getAttributeValue("name"))) p.setFromText(option.getAttributeValue("value"));
        }
      }
      return;
    }
    for (Field field : fields(bean.getClass())) {
      for (Object child : element.getChildren("option")) {
        Element option = (Element) child;
        if (!field.getName().equals(option.getAttributeValue("name"))) continue;
        String text = option.getAttributeValue("value");
        Class<?> type = field.getType();
        Object value;
        // Only String, boolean, int, long and enum fields are read back, and any other field keeps
        // its value; the platform's serializer also reads collections, maps and nested beans.
        if (type == String.class) value = text;
        else if (type == boolean.class || type == Boolean.class) value = Boolean.parseBoolean(text);
        else if (type == int.class || type == Integer.class) value = Integer.parseInt(text);
        else if (type == long.class || type == Long.class) value = Long.parseLong(text);
        else if (type.isEnum()) value = Enum.valueOf((Class) type, text);
        else continue;
        try {
          field.set(bean, value);
        }
        catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  /**
   * Takes every non-static, non-transient field, private ones too, up the superclass chain; the
   * platform's serializer takes public fields and getter/setter pairs, and private fields only
   * when annotated.
   */
  private static List<Field> fields(Class<?> cls) {
    List<Field> result = new ArrayList<>();
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
        field.setAccessible(true);
        result.add(field);
      }
    }
    return result;
  }
}
