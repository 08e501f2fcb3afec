// Stand-in for the IDE host API.
package com.intellij.openapi.components;

import java.lang.annotation.*;

/** A light service: created on request without a plugin.xml registration. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
  Level[] value() default {};

  enum Level { APP, PROJECT }
}
