// Stand-in for the IDE host API.
package com.intellij.remoteServer.impl.configuration.deployment;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.remoteServer.runtime.deployment.DeploymentTask;
import org.jdom.Element;

/** Adds settings, a settings tab, checks and a deployment patch to deploy-to-server run configurations. */
public abstract class DeployToServerRunConfigurationExtension {
  public static final ExtensionPointName<DeployToServerRunConfigurationExtension> EP_NAME =
    new ExtensionPointName<>("com.intellij.remoteServer.runConfigurationExtension");

  public abstract boolean isApplicableFor(DeployToServerRunConfiguration<?, ?> configuration);

  public abstract boolean isEnabledFor(DeployToServerRunConfiguration<?, ?> applicableConfiguration, RunnerSettings runnerSettings);

  public abstract void patchCommandLine(DeployToServerRunConfiguration<?, ?> configuration, RunnerSettings runnerSettings, GeneralCommandLine cmdLine, String runnerId);

  public void patchDeploymentTask(DeployToServerRunConfiguration<?, ?> configuration, DeploymentTask<?> deploymentTask) {}

  public String getEditorTitle() { return null; }

  public <P extends DeployToServerRunConfiguration<?, ?>> SettingsEditor<P> createEditor(P configuration) { return null; }

  public void readExternal(DeployToServerRunConfiguration<?, ?> runConfiguration, Element element) {}

  public void writeExternal(DeployToServerRunConfiguration<?, ?> runConfiguration, Element element) {}

  public void validateConfiguration(DeployToServerRunConfiguration<?, ?> configuration, boolean isExecution) throws RuntimeConfigurationError {}
}
