// Stand-in for the IDE host API.
package com.intellij.openapi.vcs;

/** An issue pattern (a regular expression) and the link it becomes (with $1-style groups). */
public class IssueNavigationLink {
  private final String issueRegexp;
  private final String linkRegexp;

  public IssueNavigationLink(String issueRegexp, String linkRegexp) {
    this.issueRegexp = issueRegexp;
    this.linkRegexp = linkRegexp;
  }

  public String getIssueRegexp() { return issueRegexp; }

  public String getLinkRegexp() { return linkRegexp; }
}
