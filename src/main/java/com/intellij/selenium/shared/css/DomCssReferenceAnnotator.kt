/*
 * Colors the text of DomReference references inside injection hosts so it looks like the matching
 * CSS syntax in the editor. For each non-empty reference range, annotate first lays an erase
 * marker that clears the injected-fragment coloring, then lays a second silent annotation with
 * attributes derived from the CSS highlighter. Those attributes are built once per token type per
 * annotation session and kept in a map stored as user data on the session, so later references of
 * the same type in that pass reuse them.
 */
package com.intellij.selenium.shared.css

import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.lang.Language
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.css.CSSLanguage
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.editor.colors.EditorColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.css.impl.CssElementTypes
import com.intellij.psi.tree.IElementType
import com.intellij.selenium.shared.dom.CssTokenType
import com.intellij.selenium.shared.dom.DomReference
import com.intellij.util.ArrayUtil
import java.util.concurrent.ConcurrentHashMap

class DomCssReferenceAnnotator : Annotator {
  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    // Batch runs produce no editor coloring, and only injection hosts carry the references handled
    // here.
    if (holder.isBatchMode || element !is PsiLanguageInjectionHost) return
    for (reference in element.references) {
      if (reference !is DomReference) continue
      val rangeInElement = reference.rangeInElement
      // An empty range would give zero-width annotations, so it is skipped.
      if (rangeInElement.isEmpty) continue
      val textAttributes = getTextAttributes(holder = holder,
                                             language = element.language,
                                             cssTokenType = reference.cssTokenType)

      // rangeInElement is relative to the host, while annotations need file offsets; a host
      // starting at 100 with range 1..5 gets 101..105.
      val range = rangeInElement.shiftRight(element.textRange.startOffset)
      // unset injected range
      holder.newSilentAnnotation(HighlightInfoType.HIGHLIGHTED_REFERENCE_SEVERITY).range(range)
        .enforcedTextAttributes(TextAttributes.ERASE_MARKER).create()
      // add custom annotation
      holder.newSilentAnnotation(HighlightInfoType.HIGHLIGHTED_REFERENCE_SEVERITY).range(range)
        .enforcedTextAttributes(textAttributes).create()
    }
  }

  /**
   * Takes the font style, effect and foreground from the CSS element's scheme attributes but the
   * background from the injected-fragment key of the host language, so the reference keeps the
   * fragment's background.
   */
  private fun getTextAttributes(holder: AnnotationHolder, language: Language, cssTokenType: CssTokenType): TextAttributes =
    getTextAttributesMap(holder).getOrPut(cssTokenType) {
      val currentAnnotationSession = holder.currentAnnotationSession
      val elementType = getElementType(cssTokenType)
      val cssHighlightingKey = getCssElementTextAttributesKey(currentAnnotationSession.file.project, elementType)
      // The global scheme is read, not the scheme of any particular editor.
      val globalScheme = EditorColorsManager.getInstance().globalScheme
      val cssElementAttributes = globalScheme.getAttributes(cssHighlightingKey)
      val injectedFragmentAttributes = globalScheme.getAttributes(EditorColors.createInjectedLanguageFragmentKey(language))
      TextAttributes().apply {
        fontType = cssElementAttributes.fontType
        effectColor = cssElementAttributes.effectColor
        effectType = cssElementAttributes.effectType
        foregroundColor = cssElementAttributes.foregroundColor
        backgroundColor = injectedFragmentAttributes.backgroundColor
      }
    }

  /**
   * Returns the session's cache, creating and storing an empty one on the first call in a session.
   */
  private fun getTextAttributesMap(holder: AnnotationHolder): MutableMap<CssTokenType, TextAttributes> =
    holder.currentAnnotationSession.getUserData(TEXT_ATTRIBUTES_MAP_KEY).let {
      if (it != null) {
        return it
      }
      // A concurrent map, so getOrPut calls made on the same session map from different threads do
      // not corrupt it.
      val newMap = ConcurrentHashMap<CssTokenType, TextAttributes>()
      holder.currentAnnotationSession.putUserData(TEXT_ATTRIBUTES_MAP_KEY, newMap)
      newMap
    }

  /**
   * The when is exhaustive over the enum, so a new CssTokenType constant will not compile until it
   * gets a branch here.
   */
  private fun getElementType(cssTokenType: CssTokenType): IElementType =
    when (cssTokenType) {
      CssTokenType.CSS_ATTRIBUTE_NAME -> CssElementTypes.CSS_ATTRIBUTE_NAME
      CssTokenType.CSS_TAG_NAME -> CssElementTypes.CSS_TAG_NAME
      CssTokenType.CSS_PROPERTY_NAME -> CssElementTypes.CSS_PROPERTY_NAME
      CssTokenType.CSS_PROPERTY_VALUE -> CssElementTypes.CSS_PROPERTY_VALUE
      CssTokenType.CSS_CLASS_NAME -> CssElementTypes.CSS_CLASS_NAME
      CssTokenType.CSS_PSEUDO -> CssElementTypes.CSS_PSEUDO
      CssTokenType.CSS_IDENT -> CssElementTypes.CSS_IDENT
    }

  /**
   * Asks the CSS syntax highlighter for the keys of the element type; with no keys it falls back
   * to defaultKey, otherwise it takes the last key of the array.
   */
  private fun getCssElementTextAttributesKey(
    project: Project,
    elementType: IElementType,
    defaultKey: TextAttributesKey = DefaultLanguageHighlighterColors.KEYWORD,
  ): TextAttributesKey {
    // No virtual file is passed, so the plain CSS language highlighter for the project is used.
    return SyntaxHighlighterFactory.getSyntaxHighlighter(CSSLanguage.INSTANCE, project, null)
      .getTokenHighlights(elementType).let { if (ArrayUtil.isEmpty(it)) defaultKey else ArrayUtil.getLastElement(it) }
  }

  companion object {
    /**
     * Session user-data key under which getTextAttributesMap stores the per-token-type cache.
     */
    private val TEXT_ATTRIBUTES_MAP_KEY = Key.create<MutableMap<CssTokenType, TextAttributes>>("selenium.ref.text.attributes")
  }
}
