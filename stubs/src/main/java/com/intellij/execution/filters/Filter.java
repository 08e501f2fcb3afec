// Stand-in for the IDE host API.
package com.intellij.execution.filters;

import java.util.List;

/** Finds links in one line of console output; offsets are in the whole console text. */
public interface Filter {
  Filter[] EMPTY_ARRAY = new Filter[0];

  Result applyFilter(String line, int entireLength);

  class ResultItem {
    private final int highlightStartOffset;
    private final int highlightEndOffset;
    private final HyperlinkInfo hyperlinkInfo;

    public ResultItem(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      this.highlightStartOffset = highlightStartOffset;
      this.highlightEndOffset = highlightEndOffset;
      this.hyperlinkInfo = hyperlinkInfo;
    }

    public int getHighlightStartOffset() { return highlightStartOffset; }

    public int getHighlightEndOffset() { return highlightEndOffset; }

    public HyperlinkInfo getHyperlinkInfo() { return hyperlinkInfo; }
  }

  class Result extends ResultItem {
    private final List<ResultItem> resultItems;

    public Result(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      super(highlightStartOffset, highlightEndOffset, hyperlinkInfo);
      resultItems = List.of(this);
    }

    public Result(List<? extends ResultItem> resultItems) {
      // Here the result takes the first item's offsets and link, so an empty list throws
      // IndexOutOfBoundsException, while IntelliJ's version accepts an empty list and uses offsets
      // of -1.
      super(resultItems.get(0).getHighlightStartOffset(), resultItems.get(0).getHighlightEndOffset(), resultItems.get(0).getHyperlinkInfo());
      this.resultItems = List.copyOf(resultItems);
    }

    public List<ResultItem> getResultItems() { return resultItems; }
  }
}
