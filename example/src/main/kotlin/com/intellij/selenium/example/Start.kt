/*
 * Starts the plug-in from its descriptor: prints the plug-in's id and name and its declared
 * extension points, then creates each registered extension and each action. Application and
 * project services are fetched through their service containers, other extensions through the
 * host, and every creation goes through report so that one failure is printed rather than ending
 * the loop.
 */
package com.intellij.selenium.example

import com.intellij.ide.plugins.PluginHost
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.ultimate.PluginVerifier

/**
 * Does the host's part of starting the plug-in: reads META-INF/plugin.xml through the stand-in host and creates
 * every extension, service and action it registers, printing one line for each.
 */
fun main() {
  val host = PluginHost.getInstance()
  println("Plug-in ${host.id} (${host.name})")
  host.extensionPoints.keys.forEach { println("extension point $it: declared") }
  val project = Project("example", System.getProperty("user.dir"))
  for (bean in host.extensions) {
    val className = bean.implementationClass()
    // Beans that name no implementation class are printed with their attributes and skipped, since
    // there is nothing to create.
    if (className == null) {
      println("${bean.extensionPoint} ${bean.attributes}: registered")
      continue
    }
    report("${bean.extensionPoint} $className") {
      when (bean.extensionPoint) {
        "com.intellij.applicationService" -> ApplicationManager.getApplication().getService(Class.forName(className))
        "com.intellij.projectService" -> project.getService(Class.forName(className))
        else -> host.getOrCreate(className)
      }
    }
  }
  host.actions.keys.forEach { id -> report("action $id") { ActionManager.getInstance().getAction(id) } }
}

private fun report(what: String, create: () -> Any?) {
  val outcome = try {
    create()
    "created"
  }
  catch (e: Throwable) {
    // Throwable is caught, not only Exception, so linkage and initialization errors are reported
    // too; PluginVerifier decides which of them count as a licence refusal.
    if (PluginVerifier.isRefusal(e)) "refused by the licence check" else "failed: $e"
  }
  println("$what: $outcome")
}
