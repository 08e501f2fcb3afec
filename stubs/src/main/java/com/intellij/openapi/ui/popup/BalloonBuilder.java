// Stand-in for the IDE host API.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.MessageType;

import javax.swing.event.HyperlinkListener;

public class BalloonBuilder {
  public final String htmlContent;
  public final MessageType messageType;
  public final HyperlinkListener listener;
  private boolean hideOnLinkClick;

  public BalloonBuilder(String htmlContent, MessageType messageType, HyperlinkListener listener) {
    this.htmlContent = htmlContent;
    this.messageType = messageType;
    this.listener = listener;
  }

  public BalloonBuilder setHideOnLinkClick(boolean hide) { hideOnLinkClick = hide; return this; }

  /**
   * The content, type, listener and hide flag are all ignored by the returned balloon.
   */
  public Balloon createBalloon() { return new Balloon(); }
}
