// Stand-in for the IDE host API.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class StringPattern extends ObjectPattern<String> {
  public StringPattern(List<PatternCondition<? super String>> conditions) { super(String.class, conditions); }

  public StringPattern oneOf(String... values) { return oneOf(List.of(values)); }

  public StringPattern oneOf(Collection<String> values) {
    Set<String> set = Set.copyOf(values);
    return new StringPattern(plus(new PatternCondition<>("oneOf") {
      @Override
      public boolean accepts(String s, ProcessingContext context) { return set.contains(s); }
    }));
  }

  public StringPattern equalTo(String value) { return oneOf(value); }
}
