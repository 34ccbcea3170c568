/*
 * Dagger factory that builds a ContactsUpdater from an in-app message manager, the web socket
 * holder, a contacts handler and the contacts model. The constructor and create() only store the
 * four providers. get() resolves each of them once per call and hands them to newInstance, so each
 * call yields a new updater, whose dependencies are shared only as far as the providers' scoping
 * allows.
 */
package md.medici.medici.data.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.chat.WebSocketsHolder;
import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.useCases.contacts.ContactsHandler;
import md.medici.medici.inapp.InAppMessageManager;

public final class ContactsUpdater_Factory implements Factory<ContactsUpdater> {
  private final Provider<InAppMessageManager> inAppMessageManagerProvider;

  private final Provider<WebSocketsHolder> webSocketsHolderProvider;

  private final Provider<ContactsHandler> contactsHandlerProvider;

  private final Provider<ContactsModel> contactsModelProvider;

  public ContactsUpdater_Factory(Provider<InAppMessageManager> inAppMessageManagerProvider,
      Provider<WebSocketsHolder> webSocketsHolderProvider,
      Provider<ContactsHandler> contactsHandlerProvider,
      Provider<ContactsModel> contactsModelProvider) {
    this.inAppMessageManagerProvider = inAppMessageManagerProvider;
    this.webSocketsHolderProvider = webSocketsHolderProvider;
    this.contactsHandlerProvider = contactsHandlerProvider;
    this.contactsModelProvider = contactsModelProvider;
  }

  @Override
  public ContactsUpdater get() {
    // Argument order matches the ContactsUpdater constructor: message manager, socket holder,
    // handler, then model.
    return newInstance(inAppMessageManagerProvider.get(), webSocketsHolderProvider.get(), contactsHandlerProvider.get(), contactsModelProvider.get());
  }

  public static ContactsUpdater_Factory create(
      Provider<InAppMessageManager> inAppMessageManagerProvider,
      Provider<WebSocketsHolder> webSocketsHolderProvider,
      Provider<ContactsHandler> contactsHandlerProvider,
      Provider<ContactsModel> contactsModelProvider) {
    return new ContactsUpdater_Factory(inAppMessageManagerProvider, webSocketsHolderProvider, contactsHandlerProvider, contactsModelProvider);
  }

  public static ContactsUpdater newInstance(InAppMessageManager inAppMessageManager,
      WebSocketsHolder webSocketsHolder, ContactsHandler contactsHandler,
      ContactsModel contactsModel) {
    // Direct construction for callers that already hold the four dependencies.
    return new ContactsUpdater(inAppMessageManager, webSocketsHolder, contactsHandler, contactsModel);
  }
}
