/*
 * Supplies ReviewConsultInfoViewModel objects to Dagger, each built from a ScheduledMessageModel.
 * The factory holds a provider for that model and resolves it only when get is called, so the
 * model is obtained when the view model is created, not when the factory is built.
 */
package md.medici.medici.main.endConsult.reviewConsultInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ScheduledMessageModel;

@SuppressWarnings("unchecked")
public final class ReviewConsultInfoViewModel_Factory implements Factory<ReviewConsultInfoViewModel> {
  private final Provider<ScheduledMessageModel> scheduledMessageModelProvider;

  public ReviewConsultInfoViewModel_Factory(
      Provider<ScheduledMessageModel> scheduledMessageModelProvider) {
    this.scheduledMessageModelProvider = scheduledMessageModelProvider;
  }

  @Override
  public ReviewConsultInfoViewModel get() {
    // Each call asks the provider again; whether view models share one ScheduledMessageModel
    // depends on what the provider returns.
    return newInstance(scheduledMessageModelProvider.get());
  }

  public static ReviewConsultInfoViewModel_Factory create(
      Provider<ScheduledMessageModel> scheduledMessageModelProvider) {
    return new ReviewConsultInfoViewModel_Factory(scheduledMessageModelProvider);
  }

  public static ReviewConsultInfoViewModel newInstance(ScheduledMessageModel scheduledMessageModel) {
    return new ReviewConsultInfoViewModel(scheduledMessageModel);
  }
}
