// Stand-in for the IDE host API.
package com.jetbrains.python.statistics

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project

val Project.modules: Array<Module>
  get() = ModuleManager.getInstance(this).modules
