package com.intellij.selenium.jvm.fluentlenium

import com.intellij.jam.JavaLibraryUtils
import com.intellij.openapi.project.Project

fun hasFluentLenium(project: Project): Boolean = JavaLibraryUtils.hasLibraryClass(project, FLUENTLENIUM_PAGE)
