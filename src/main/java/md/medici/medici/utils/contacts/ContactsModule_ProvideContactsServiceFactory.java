/*
 * Exposes ContactsModule's provideContactsService method to Dagger as a Factory, holding the
 * module instance itself rather than a provider.
 */
package md.medici.medici.utils.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsModule_ProvideContactsServiceFactory implements Factory<ContactsService> {
  private final ContactsModule module;

  public ContactsModule_ProvideContactsServiceFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public ContactsService get() {
    return provideContactsService(module);
  }

  public static ContactsModule_ProvideContactsServiceFactory create(ContactsModule module) {
    return new ContactsModule_ProvideContactsServiceFactory(module);
  }

  public static ContactsService provideContactsService(ContactsModule instance) {
    // A null return from the module method is rejected here by
    // Preconditions.checkNotNullFromProvides instead of being passed on to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideContactsService());
  }
}
