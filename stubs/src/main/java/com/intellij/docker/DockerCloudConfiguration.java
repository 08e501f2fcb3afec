// Stand-in for the IDE host API.
package com.intellij.docker;

/** The settings of a Docker server (nothing to set here: no Docker engine runs). */
public class DockerCloudConfiguration {
}
