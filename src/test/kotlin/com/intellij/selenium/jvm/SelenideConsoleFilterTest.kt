/*
 * Checks the Selenide console filter. It is registered for a project only when Selenide is on its
 * classpath, it turns "file:" paths with an optional line and column into links to that file, and
 * it reports a missing file through a message instead of opening an editor. applyFilter gets a
 * console line together with the offset where that line ends in the whole console text, so
 * highlight offsets are absolute, and the tests convert them back to positions within the line.
 */
package com.intellij.selenium.jvm

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.LazyFileHyperlinkInfo
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.selenium.jvm.selenide.SelenideConsoleFilterProvider
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class SelenideConsoleFilterTest {
  @TempDir
  lateinit var dir: File

  /**
   * Selects this plugin's provider among all registered console filter providers and returns the
   * filters it gives for the project.
   */
  private fun filters(project: Project): List<Filter> =
    extensions<ConsoleFilterProvider>("com.intellij.consoleFilterProvider").filterIsInstance<SelenideConsoleFilterProvider>().single()
      .getDefaultFilters(project).toList()

  @Test
  fun `H2 file URLs in Selenide output become links to the file at line and column`() {
    val fixture = JvmFixture(dir, "com.codeborne.selenide.SelenideElement")
    val page = fixture.file("main/build/reports/1.html", "<html/>")
    val filter = filters(fixture.project).single()
    // Three links: one with line and column, one with neither, and one with a line only; the
    // trailing "," and "." are not part of a link.
    val line = "Screenshot: file:${page.path}:3:7 and file:${page.path}, see file:${page.path}:12.\n"
    // 1000 is the offset where this line ends in the console text, not the line's length.
    val result = filter.applyFilter(line, 1000)!!

    // Subtracting the line's length from its end offset gives the offset where the line starts, so
    // each highlight can be cut out of line.
    val start = 1000 - line.length
    val links = result.resultItems.map { line.substring(it.highlightStartOffset - start, it.highlightEndOffset - start) }
    assertEquals(listOf("file:${page.path}:3:7", "file:${page.path}", "file:${page.path}:12"), links)
    val places = result.resultItems.map { (it.hyperlinkInfo as LazyFileHyperlinkInfo).descriptor!!.let { d -> Triple(d.file, d.line, d.column) } }
    // Line and column are 1-based in the output and 0-based in the descriptor: 3:7 becomes (2, 6),
    // 12 becomes (11, 0), and a link without numbers becomes (0, 0).
    assertEquals(listOf(Triple(page, 2, 6), Triple(page, 0, 0), Triple(page, 11, 0)), places)

    result.resultItems[0].hyperlinkInfo.navigate(fixture.project)
    // Following the first link opens the file at line index 2.
    assertEquals(listOf(page to 2), FileEditorManager.getInstance(fixture.project).openedDescriptors.map { it.file to it.line })

    val single = filter.applyFilter("at file:${page.path}:5", 40)!!
    // The link ends at the end of the line, so its highlight runs from 40 minus the link's length
    // up to 40.
    assertEquals(listOf(40 - "file:${page.path}:5".length to 40), single.resultItems.map { it.highlightStartOffset to it.highlightEndOffset })
  }

  @Test
  fun `H2 a link to a missing file shows an error instead of opening it`() {
    val fixture = JvmFixture(dir, "com.codeborne.selenide.SelenideElement")
    // A missing file still gets a link; result.hyperlinkInfo is that link's target.
    val result = filters(fixture.project).single().applyFilter("saved file:${dir.path}/missing.png:2", 100)!!
    result.hyperlinkInfo.navigate(fixture.project)
    assertTrue(Messages.shown.contains("Cannot Open File: Cannot find file file://${dir.path}/missing.png:2"))
    assertTrue(FileEditorManager.getInstance(fixture.project).openedDescriptors.isEmpty())
  }

  @Test
  fun `H2 no filter without Selenide, no links for proper or absent file URLs`() {
    // A separate "plain" folder keeps this Selenide-free project apart from the second fixture's
    // files.
    assertEquals(emptyList<Filter>(), filters(JvmFixture(File(dir, "plain")).project))
    val filter = filters(JvmFixture(dir, "com.codeborne.selenide.SelenideElement").project).single()
    assertNull(filter.applyFilter("see file:///tmp/a.png and file:/tmp/b.png", 50))
    assertNull(filter.applyFilter("no links here", 50))
  }
}
