// Stand-in for the IDE host API.
package com.intellij.docker;

import com.intellij.execution.Executor;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.remoteServer.configuration.RemoteServer;
import com.intellij.remoteServer.configuration.deployment.DeploymentSource;
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfiguration;
import com.intellij.remoteServer.impl.configuration.deployment.DeployToServerRunConfigurationExtension;
import com.intellij.remoteServer.runtime.deployment.DeploymentTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates, edits and runs Docker run configurations. No Docker engine runs here: running one adds it to the
 * project's run list (as running a new configuration does), checks and patches it through the registered
 * run configuration extensions, and records the deployment it would start.
 */
public class DockerRunConfigurationCreator {
  private static final Key<List<Run>> RUNS = Key.create("DockerRuns");
  private final Project project;
  private final Executor executor;

  public DockerRunConfigurationCreator(Project project, Executor executor) {
    this.project = project;
    this.executor = executor;
  }

  public Project getProject() { return project; }

  public RunnerAndConfigurationSettings createConfiguration(DeploymentSource source, DockerDeploymentConfiguration deployment, RemoteServer<?> server) {
    @SuppressWarnings({"unchecked", "rawtypes"})
    DeployToServerRunConfiguration<?, ?> config =
      new DeployToServerRunConfiguration(project, DockerCloudType.getRunConfigurationType(), "Docker", source, deployment, server);
    return new RunnerAndConfigurationSettings(config);
  }

  /** The base name, else the base name with the first free number " (n)" among the project's configurations. */
  public String suggestConfigurationName(String baseName) {
    List<String> names = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : RunManager.getInstance(project).getAllSettings()) names.add(s.getName());
    String name = baseName;
    for (int i = 1; names.contains(name); i++) name = baseName + " (" + i + ")";
    return name;
  }

  public void executeConfiguration(RunnerAndConfigurationSettings settings) { run(settings, null); }

  /** The edit dialog, confirmed as shown: each extension's tab is reset from and applied to the configuration; then it runs. */
  public void openForEditingAndExecute(RunnerAndConfigurationSettings settings, String title) {
    DeployToServerRunConfiguration<?, ?> config = (DeployToServerRunConfiguration<?, ?>) settings.getConfiguration();
    try {
      for (DeployToServerRunConfigurationExtension extension : DeployToServerRunConfigurationExtension.EP_NAME.getExtensionList()) {
        SettingsEditor<DeployToServerRunConfiguration<?, ?>> editor = extension.isApplicableFor(config) ? extension.<DeployToServerRunConfiguration<?, ?>>createEditor(config) : null;
        if (editor == null) continue;
        editor.resetFrom(config);
        editor.getComponent();
        editor.applyTo(config);
        Disposer.dispose(editor);
      }
    }
    catch (Exception e) {
      runs(project).add(new Run(settings.getName(), executor.getId(), title, null, e.getMessage()));
      return;
    }
    run(settings, title);
  }

  private void run(RunnerAndConfigurationSettings settings, String title) {
    RunManager.getInstance(project).addConfiguration(settings);
    DeployToServerRunConfiguration<?, ?> config = (DeployToServerRunConfiguration<?, ?>) settings.getConfiguration();
    DockerDeploymentConfiguration deployment = (DockerDeploymentConfiguration) config.getDeploymentConfiguration();
    List<DeployToServerRunConfigurationExtension> extensions = new ArrayList<>();
    for (DeployToServerRunConfigurationExtension extension : DeployToServerRunConfigurationExtension.EP_NAME.getExtensionList()) {
      if (extension.isApplicableFor(config) && extension.isEnabledFor(config, null)) extensions.add(extension);
    }
    String error = null;
    try {
      for (DeployToServerRunConfigurationExtension extension : extensions) extension.validateConfiguration(config, true);
      DeploymentTask<DockerDeploymentConfiguration> task = new DeploymentTask<>(project, deployment);
      for (DeployToServerRunConfigurationExtension extension : extensions) extension.patchDeploymentTask(config, task);
    }
    catch (Exception e) {
      error = e.getMessage();
    }
    runs(project).add(new Run(settings.getName(), executor.getId(), title, error == null ? deployment.copy() : null, error));
  }

  /** The runs of a project's Docker configurations, oldest first. */
  public static synchronized List<Run> runs(Project project) {
    List<Run> runs = project.getUserData(RUNS);
    if (runs == null) project.putUserData(RUNS, runs = new ArrayList<>());
    return runs;
  }

  /** A run: the configuration's name, the executor, the edit dialog's title (if shown), the deployment started or why none was. */
  public record Run(String name, String executorId, String dialogTitle, DockerDeploymentConfiguration deployment, String error) {}
}
