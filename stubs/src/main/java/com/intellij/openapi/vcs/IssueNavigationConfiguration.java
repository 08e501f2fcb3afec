// Stand-in for the IDE host API.
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The project's issue navigation links (the IDE's settings); finds issue references in text. */
public class IssueNavigationConfiguration {
  private static final Key<IssueNavigationConfiguration> KEY = Key.create("IssueNavigationConfiguration");
  private List<IssueNavigationLink> links = new ArrayList<>();

  public static synchronized IssueNavigationConfiguration getInstance(Project project) {
    IssueNavigationConfiguration configuration = project.getUserData(KEY);
    if (configuration == null) project.putUserData(KEY, configuration = new IssueNavigationConfiguration());
    return configuration;
  }

  public List<IssueNavigationLink> getLinks() { return links; }

  public void setLinks(List<IssueNavigationLink> links) { this.links = new ArrayList<>(links); }

  /** Every match of every pattern, in text order. */
  public List<LinkMatch> findIssueLinks(CharSequence text) {
    List<LinkMatch> result = new ArrayList<>();
    for (IssueNavigationLink link : links) {
      Matcher matcher = Pattern.compile(link.getIssueRegexp()).matcher(text);
      int appended = 0;
      while (matcher.find()) {
        // appendReplacement adds the text since the last match, then the link: keep only the link
        StringBuilder url = new StringBuilder();
        matcher.appendReplacement(url, link.getLinkRegexp());
        result.add(new LinkMatch(new TextRange(matcher.start(), matcher.end()), url.substring(matcher.start() - appended)));
        appended = matcher.end();
      }
    }
    result.sort((a, b) -> a.getRange().getStartOffset() - b.getRange().getStartOffset());
    return result;
  }

  public static final class LinkMatch {
    private final TextRange range;
    private final String targetUrl;

    public LinkMatch(TextRange range, String targetUrl) {
      this.range = range;
      this.targetUrl = targetUrl;
    }

    public TextRange getRange() { return range; }

    public String getTargetUrl() { return targetUrl; }
  }
}
