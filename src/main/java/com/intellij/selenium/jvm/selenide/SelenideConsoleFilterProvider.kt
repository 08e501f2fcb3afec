/*
 * Provides the console filter that hyperlinks Selenide file URLs, but only for initialized
 * projects where the Selenide element class can be found. The class lookup is cached per project
 * and recomputed when project roots change. Dumb mode and the default project answer false without
 * consulting the cache.
 */
package com.intellij.selenium.jvm.selenide

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.Computable
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.selenium.jvm.SELENIDE_ELEMENT

internal class SelenideConsoleFilterProvider : ConsoleFilterProvider {

  override fun getDefaultFilters(project: Project): Array<Filter> {
    // The initialization check runs first, so an uninitialized project never reaches the class
    // lookup.
    return if (project.isInitialized && hasSelenide(project)) {
      arrayOf(SelenideFileConsoleFilter(project))
    }
    else {
      Filter.EMPTY_ARRAY
    }
  }

  private fun hasSelenide(project: Project): Boolean {
    // Indexes are unavailable in dumb mode, so the lookup cannot run; consoles created then get no
    // filter.
    if (DumbService.isDumb(project)) {
      return false
    }
    if (project.isDefault) {
      return false
    }
    return CachedValuesManager.getManager(project).getCachedValue(project) {
      // PSI class lookup needs a read action.
      val hasJar = ApplicationManager.getApplication().runReadAction(Computable {
        JavaPsiFacade.getInstance(project)
          .findClass(SELENIDE_ELEMENT, GlobalSearchScope.allScope(project)) != null
      })
      // Depending on the root manager drops the cached answer when libraries or roots change.
      CachedValueProvider.Result.createSingleDependency(hasJar, ProjectRootManager.getInstance(project))
    }
  }
}
