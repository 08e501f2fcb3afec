/*
 * Renders rows of an action-group popup with an extra label next to the usual item content.
 * createItemComponent adds that label to the base row panel. customizeComponent fills it for
 * PageElementAddToPageAction items with their suggested selector path, in a colour that follows
 * the row's selection state.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.ui.popup.list.PopupListElementRenderer
import com.intellij.util.ui.GridBag
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.SwingConstants

class PageElementAddActionGroupRenderer(popup: PopupFactoryImpl.ActionGroupPopup) : PopupListElementRenderer<PopupFactoryImpl.ActionItem>(popup) {
    /**
     * Created in createItemComponent; customizeComponent relies on that having run first.
     */
    private lateinit var infoLabel : JLabel

    override fun createItemComponent(): JComponent {
        createLabel()
        val rootPanel = super.createItemComponent() as JPanel
        infoLabel = JLabel().apply {
            border = JBUI.Borders.empty(1, 10, 1, 1)
            horizontalAlignment = SwingConstants.LEADING
        }
        val constraints = GridBag().apply {
            setColumn(1)
            setLine(0)
        }
        rootPanel.add(infoLabel, constraints)
        return rootPanel
    }

    override fun customizeComponent(list: JList<out PopupFactoryImpl.ActionItem>?,
                                    value: PopupFactoryImpl.ActionItem?,
                                    isSelected: Boolean) {
        // Cleared on every call because the row component is reused, so a row for any other action
        // must not keep a previous path.
        infoLabel.text = ""
        val action = value?.action
        if (action is PageElementAddToPageAction) {
            infoLabel.text = action.suggestedSelectorPath
            infoLabel.foreground = if (isSelected) UIUtil.getListSelectionForeground(true) else UIUtil.getInactiveTextColor()
        }
        super.customizeComponent(list, value, isSelected)
    }
}
