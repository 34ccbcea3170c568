/*
 * Builds ScheduledMessageModel instances for Dagger: the Provider given at construction supplies a
 * MediciDatabase, and newInstance hands that database to the model's constructor.
 */
package md.medici.medici.data.models;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.room.MediciDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScheduledMessageModel_Factory implements Factory<ScheduledMessageModel> {
  private final Provider<MediciDatabase> dbProvider;

  public ScheduledMessageModel_Factory(Provider<MediciDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ScheduledMessageModel get() {
    // Asks the provider for a database on each call, and each call constructs a new model.
    return newInstance(dbProvider.get());
  }

  public static ScheduledMessageModel_Factory create(Provider<MediciDatabase> dbProvider) {
    return new ScheduledMessageModel_Factory(dbProvider);
  }

  public static ScheduledMessageModel newInstance(MediciDatabase db) {
    return new ScheduledMessageModel(db);
  }
}
