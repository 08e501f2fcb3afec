/*
 * Exposes the shared selenium.usages group to the platform's counter usage statistics.
 */
package com.intellij.selenium.shared

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

class SeleniumUsagesCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup {
    return SELENIUM_USAGES_GROUP
  }
}
