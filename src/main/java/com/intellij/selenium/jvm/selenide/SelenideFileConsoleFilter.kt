package com.intellij.selenium.jvm.selenide

import com.intellij.execution.ExecutionBundle
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.execution.filters.HyperlinkWithPopupMenuInfo
import com.intellij.execution.filters.LazyFileHyperlinkInfo
import com.intellij.ide.IdeBundle
import com.intellij.ide.browsers.OpenUrlHyperlinkInfo
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.text.StringUtil
import java.awt.event.MouseEvent
import java.util.regex.Pattern

internal class SelenideFileConsoleFilter(private val project: Project) : Filter, DumbAware {

  private val PROTOCOL_PREFIX = "file:/"
  /**
   * The last character class excludes punctuation such as . , ; : ! so trailing sentence
   * punctuation stays out of the link.
   */
  private val FILE_URL_PATTERN = Pattern.compile("\\b(file:/)[-A-Za-z0-9+$&@#/%?=~_|!:,.;]*[-A-Za-z0-9+$&@#/%=~_|]")

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    // Quick rejection before any regex work.
    if (!line.contains(PROTOCOL_PREFIX)) return null

    // Check for 'correct' link
    if (line.contains("file://")) return null

    // entireLength is the console offset at the end of this line; with entireLength 500 and a
    // 40-character line, matches are shifted by 460.
    val textStartOffset = entireLength - line.length
    val m = FILE_URL_PATTERN.matcher(line)
    var item: Filter.ResultItem? = null
    var items: MutableList<Filter.ResultItem>? = null

    while (m.find()) {
      // The first match is kept alone; a list is allocated only at the second match and seeded
      // with the first.
      if (item == null) {
        item = Filter.ResultItem(
          textStartOffset + m.start(),
          textStartOffset + m.end(),
          buildHyperlinkInfo(m.group())
        )
      }
      else {
        if (items == null) {
          items = ArrayList(2)
          items.add(item)
        }
        items.add(Filter.ResultItem(
          textStartOffset + m.start(),
          textStartOffset + m.end(),
          buildHyperlinkInfo(m.group())
        ))
      }
    }

    return when {
      items != null -> Filter.Result(items)
      // A single link uses the one-range result form.
      item != null -> Filter.Result(item.highlightStartOffset, item.highlightEndOffset, item.hyperlinkInfo)
      else -> null
    }
  }

  private fun buildHyperlinkInfo(incorrectUrl: String): HyperlinkInfo {
    val url = incorrectUrl.removePrefix("file:")
    return buildFileHyperlinkInfo("file://$url")
  }

  private fun buildFileHyperlinkInfo(url: String): HyperlinkInfo {
    var documentLine = 0
    var documentColumn = 0
    var filePathEndIndex = url.length
    // Search for line and column info
    val lastColonInd = url.lastIndexOf(':')
    // The colon must lie past the scheme and must not be the last character, so there is a suffix
    // to parse.
    if (lastColonInd > "file://".length && lastColonInd < url.length - 1) {
      // Int.MIN_VALUE marks a suffix that is not a number; the path then keeps its colon.
      val lastValue = StringUtil.parseInt(url.substring(lastColonInd + 1), Int.MIN_VALUE)
      if (lastValue != Int.MIN_VALUE) {
        // Console positions are 1-based and document positions 0-based.
        documentLine = lastValue - 1
        filePathEndIndex = lastColonInd

        val preLastColonInd = url.lastIndexOf(':', lastColonInd - 1)
        if (preLastColonInd > "file://".length) {
          val preLastValue = StringUtil.parseInt(url.substring(preLastColonInd + 1, lastColonInd), Int.MIN_VALUE)
          if (preLastValue != Int.MIN_VALUE) {
            documentLine = preLastValue - 1
            documentColumn = lastValue - 1
            filePathEndIndex = preLastColonInd
          }
        }
      }
    }

    val filePath = url.substring("file://".length, filePathEndIndex)
    return FileUrlHyperlinkInfo(project, filePath, documentLine, documentColumn, url)
  }

  private class FileUrlHyperlinkInfo(
    project: Project,
    filePath: String,
    documentLine: Int,
    documentColumn: Int,
    private val myUrl: String
  ) : LazyFileHyperlinkInfo(project, filePath, documentLine, documentColumn), HyperlinkWithPopupMenuInfo {

    override fun navigate(project: Project) {
      // The file is looked up from the path only when the link is clicked.
      val file = virtualFile
      if (file == null || !file.isValid) {
        Messages.showErrorDialog(
          project,
          ExecutionBundle.message("message.cannot.find.file.0", StringUtil.trimMiddle(myUrl, 150)),
          IdeBundle.message("title.cannot.open.file"))
        return
      }
      // If no descriptor can be built, the click does nothing.
      FileEditorManager.getInstance(project).openTextEditor(descriptor ?: return, true)
    }

    override fun getPopupMenuGroup(event: MouseEvent): ActionGroup? {
      return OpenUrlHyperlinkInfo(myUrl).getPopupMenuGroup(event)
    }
  }
}
