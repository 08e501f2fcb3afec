// Stand-in for the IDE host API.
package com.intellij.model.search;

/** Text to look for when searching usages of a symbol. */
public final class SearchRequest {
  private final String searchString;

  private SearchRequest(String searchString) { this.searchString = searchString; }

  public static SearchRequest of(String searchString) { return new SearchRequest(searchString); }

  public String getSearchString() { return searchString; }
}
