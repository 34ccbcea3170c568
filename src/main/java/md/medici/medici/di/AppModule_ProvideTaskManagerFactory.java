/*
 * Exposes the TaskManager from AppModule.provideTaskManager as a Dagger Factory; every get() calls
 * the no-argument module method anew, and a null result becomes a NullPointerException instead of
 * an injected value.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.data.task.TaskManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideTaskManagerFactory implements Factory<TaskManager> {
  private final AppModule module;

  public AppModule_ProvideTaskManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TaskManager get() {
    return provideTaskManager(module);
  }

  public static AppModule_ProvideTaskManagerFactory create(AppModule module) {
    return new AppModule_ProvideTaskManagerFactory(module);
  }

  // Static form that needs only an AppModule instance.
  public static TaskManager provideTaskManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskManager());
  }
}
