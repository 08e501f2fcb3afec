// Stand-in for the IDE host API.
package com.intellij.ui;

public interface PlaceHolder {
  void setPlace(String place);

  String getPlace();
}
