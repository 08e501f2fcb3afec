// Stand-in for the IDE host API.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

/** Accepts instances of a class that meet every condition; adding a condition makes a new pattern. */
public class ObjectPattern<T> implements ElementPattern<T> {
  protected final Class<T> aClass;
  protected final List<PatternCondition<? super T>> conditions;

  public ObjectPattern(Class<T> aClass, List<PatternCondition<? super T>> conditions) {
    this.aClass = aClass;
    this.conditions = conditions;
  }

  protected List<PatternCondition<? super T>> plus(PatternCondition<? super T> condition) {
    List<PatternCondition<? super T>> result = new ArrayList<>(conditions);
    result.add(condition);
    return result;
  }

  public ObjectPattern<T> with(PatternCondition<? super T> condition) { return new ObjectPattern<>(aClass, plus(condition)); }

  @Override
  public boolean accepts(Object o, ProcessingContext context) {
    if (!aClass.isInstance(o)) return false;
    for (PatternCondition<? super T> condition : conditions) if (!condition.accepts(aClass.cast(o), context)) return false;
    return true;
  }
}
