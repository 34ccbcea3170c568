/*
 * Supplies VerificationComposer objects to Dagger, pairing a StartSupportChatHandler with a
 * ProfileModel taken from separate providers. create stores the two providers without resolving
 * them, and get resolves both each time it runs. newInstance builds the composer from ready
 * values, so callers that already hold both objects can skip the providers.
 */
package md.medici.medici.registration.verification;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.useCases.chat.StartSupportChatHandler;

public final class VerificationComposer_Factory implements Factory<VerificationComposer> {
  private final Provider<StartSupportChatHandler> startSupportChatHandlerProvider;

  private final Provider<ProfileModel> profileModelProvider;

  public VerificationComposer_Factory(
      Provider<StartSupportChatHandler> startSupportChatHandlerProvider,
      Provider<ProfileModel> profileModelProvider) {
    this.startSupportChatHandlerProvider = startSupportChatHandlerProvider;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public VerificationComposer get() {
    // Every get call yields a fresh composer, and the handler and profile inside it are new or
    // shared according to what each provider returns.
    return newInstance(startSupportChatHandlerProvider.get(), profileModelProvider.get());
  }

  public static VerificationComposer_Factory create(
      Provider<StartSupportChatHandler> startSupportChatHandlerProvider,
      Provider<ProfileModel> profileModelProvider) {
    return new VerificationComposer_Factory(startSupportChatHandlerProvider, profileModelProvider);
  }

  public static VerificationComposer newInstance(StartSupportChatHandler startSupportChatHandler,
      ProfileModel profileModel) {
    return new VerificationComposer(startSupportChatHandler, profileModel);
  }
}
