/*
 * Assembles the application's dependency graph from a set of module objects. Callers chain setters
 * on the nested Builder to supply specific modules, then call build(), which checks that an
 * AppModule is present, creates a default instance for each other module left unset, and passes
 * all thirteen modules to the component constructor. The component keeps the app and in-app
 * message modules in final fields, so they are fixed once it is built.
 */
package md.medici.medici.di;

import dagger.internal.Preconditions;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;

public final class DaggerMediciComponent implements MediciComponent {
  /**
   * Final, so the app module given at construction stays the same for the component's whole
   * lifetime.
   */
  private final AppModule appModule;

  private final InAppMessageModule inAppMessageModule;

  /**
   * Holds module instances until build(); every setter returns this so calls can be chained in any
   * order.
   */
  public static final class Builder {
    private AppModule appModule;

    private SerializationModule serializationModule;

    private NetModule netModule;

    private ApiModule apiModule;

    private CacheModule cacheModule;

    private InAppMessageModule inAppMessageModule;

    private ContactsModule contactsModule;

    private PlacesSearchModule placesSearchModule;

    private AnalyticsModule analyticsModule;

    private RoomModule roomModule;

    private BiometricModule biometricModule;

    private LocationModule locationModule;

    private AudioSwitchModule audioSwitchModule;

    public Builder serializationModule(SerializationModule serializationModule) {
      // checkNotNull throws NullPointerException on a null argument, so a null never reaches the
      // field; to get the default module, simply skip this setter.
      this.serializationModule = Preconditions.checkNotNull(serializationModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Deprecated
    public Builder devRepositoryModule(DevRepositoryModule devRepositoryModule) {
      Preconditions.checkNotNull(devRepositoryModule);
      return this;
    }

    @Deprecated
    public Builder devModule(DevModule devModule) {
      Preconditions.checkNotNull(devModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder inAppMessageModule(InAppMessageModule inAppMessageModule) {
      this.inAppMessageModule = Preconditions.checkNotNull(inAppMessageModule);
      return this;
    }

    public Builder contactsModule(ContactsModule contactsModule) {
      this.contactsModule = Preconditions.checkNotNull(contactsModule);
      return this;
    }

    public Builder placesSearchModule(PlacesSearchModule placesSearchModule) {
      this.placesSearchModule = Preconditions.checkNotNull(placesSearchModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder biometricModule(BiometricModule biometricModule) {
      this.biometricModule = Preconditions.checkNotNull(biometricModule);
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder audioSwitchModule(AudioSwitchModule audioSwitchModule) {
      this.audioSwitchModule = Preconditions.checkNotNull(audioSwitchModule);
      return this;
    }

    // The app module is required; every other module falls back to a default instance.
    public MediciComponent build() {
      // Throws IllegalStateException naming AppModule when appModule is null; it runs before any
      // defaults are created, so a failed build allocates no modules.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // A default is made only for a field still null, so a module passed to a setter is kept.
      // Because defaults are written back into the builder, a second build() call reuses the same
      // instances.
      if (serializationModule == null) {
        this.serializationModule = new SerializationModule();
      }

      if (netModule == null) {
        this.netModule = new NetModule();
      }

      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }

      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }

      if (inAppMessageModule == null) {
        this.inAppMessageModule = new InAppMessageModule();
      }

      if (contactsModule == null) {
        this.contactsModule = new ContactsModule();
      }

      if (placesSearchModule == null) {
        this.placesSearchModule = new PlacesSearchModule();
      }

      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }

      if (roomModule == null) {
        this.roomModule = new RoomModule();
      }

      if (biometricModule == null) {
        this.biometricModule = new BiometricModule();
      }

      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }

      if (audioSwitchModule == null) {
        this.audioSwitchModule = new AudioSwitchModule();
      }

      // Positional arguments, so this order must match the constructor's parameter list; swapping
      // two modules of different types would not compile, but reordering would otherwise change
      // which module fills each slot.
      return new DaggerMediciComponent(appModule, serializationModule, netModule, apiModule, cacheModule, inAppMessageModule, contactsModule, placesSearchModule, analyticsModule, roomModule, biometricModule, locationModule, audioSwitchModule);
    }
  }
}
