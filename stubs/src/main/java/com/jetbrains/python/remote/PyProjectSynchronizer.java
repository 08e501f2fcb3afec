// Stand-in for the IDE host API.
package com.jetbrains.python.remote;

/** Keeps a project in step with a remote interpreter; none here. */
public interface PyProjectSynchronizer {}
