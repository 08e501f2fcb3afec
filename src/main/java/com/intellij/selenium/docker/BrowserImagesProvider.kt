/*
 * Collects every non-empty string value of a property named "image", at any nesting depth and in
 * document order, as the computation behind a platform cached value for one JSON file.
 */
package com.intellij.selenium.docker

import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.json.psi.impl.JsonRecursiveElementVisitor
import com.intellij.psi.util.CachedValueProvider

class BrowserImagesProvider(private val jsonFile: JsonFile) : CachedValueProvider<List<String>> {

  override fun compute(): CachedValueProvider.Result<List<String>>? {
    val result = mutableListOf<String>()
    jsonFile.accept(

        object : JsonRecursiveElementVisitor() {
          override fun visitProperty(property: JsonProperty) {
            if (property.name == "image") {
              val image = (property.value as? JsonStringLiteral)?.value
              if (!image.isNullOrEmpty()) result.add(image)
            }
            // Recursion happens only through property values, so images inside nested objects and
            // arrays are also found.
            property.value?.acceptChildren(this)
          }
        }
    )
    // The file is the dependency, so the cached list is recomputed after the file changes.
    return CachedValueProvider.Result(result.toList(), jsonFile)
  }
}
