// Stand-in for the IDE host API.
package com.intellij.docker;

import com.intellij.docker.agent.settings.DockerPortBindingImpl;
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** What a Docker run deploys: the image tag(s), port and volume bindings, images pulled first. */
public class DockerDeploymentConfiguration {
  private String theOnlyImageTag;
  private final List<DockerPortBindingImpl> portBindings = new ArrayList<>();
  private final List<DockerVolumeBindingImpl> volumeBindings = new ArrayList<>();
  private List<String> imagesToPullBeforeRun = new ArrayList<>();

  public String getTheOnlyImageTag() { return theOnlyImageTag; }

  public void setTheOnlyImageTag(String tag) { theOnlyImageTag = tag; }

  /** The tags of the image field, which may name several separated by commas. */
  public List<String> getSeparateImageTags() {
    List<String> result = new ArrayList<>();
    if (theOnlyImageTag != null) for (String tag : theOnlyImageTag.split(",")) if (!tag.isBlank()) result.add(tag.trim());
    return result;
  }

  public List<DockerPortBindingImpl> getPortBindings() { return portBindings; }

  public List<DockerVolumeBindingImpl> getVolumeBindings() { return volumeBindings; }

  public List<String> getImagesToPullBeforeRun() { return imagesToPullBeforeRun; }

  public void setImagesToPullBeforeRun(List<String> images) { imagesToPullBeforeRun = new ArrayList<>(images); }

  /** A copy of these settings, bindings included. */
  public DockerDeploymentConfiguration copy() {
    DockerDeploymentConfiguration result = new DockerDeploymentConfiguration();
    result.theOnlyImageTag = theOnlyImageTag;
    for (DockerPortBindingImpl b : portBindings) {
      DockerPortBindingImpl c = new DockerPortBindingImpl();
      c.setContainerPort(b.getContainerPort());
      c.setHostPort(b.getHostPort());
      result.portBindings.add(c);
    }
    for (DockerVolumeBindingImpl b : volumeBindings) {
      DockerVolumeBindingImpl c = new DockerVolumeBindingImpl();
      c.setHostPath(b.getHostPath());
      c.setContainerPath(b.getContainerPath());
      c.setEditable(b.isEditable());
      result.volumeBindings.add(c);
    }
    result.imagesToPullBeforeRun = new ArrayList<>(imagesToPullBeforeRun);
    return result;
  }

  @Override
  public String toString() {
    return "image " + theOnlyImageTag + ", ports " + portBindings + ", volumes " + volumeBindings + ", pull " + imagesToPullBeforeRun;
  }
}
