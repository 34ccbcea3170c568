/*
 * Turns Retrofit service interfaces into singleton repository bindings, plus two bindings built
 * without Retrofit. Each provider asks for a Retrofit instance under one of four qualifiers.
 * Retrofit.create builds a proxy whose calls go out through that instance, so the qualifier
 * decides the base URL, HTTP client and interceptors a repository's requests use. Because every
 * binding is @Singleton, each proxy is created once per component on first request and then
 * shared. A new repository needs a provider here with the right qualifier; an unqualified Retrofit
 * parameter would need an unqualified binding, or the graph fails to compile.
 */
package md.medici.medici.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import md.medici.medici.data.repository.ActivationCodesRepository
import md.medici.medici.data.repository.ActiveCountriesRepository
import md.medici.medici.data.repository.AmazonRepository
import md.medici.medici.data.repository.AuthRepository
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.repository.DashboardRepository
import md.medici.medici.data.repository.DeviceRepository
import md.medici.medici.data.repository.FilesRepository
import md.medici.medici.data.repository.IcdCodesRepository
import md.medici.medici.data.repository.InsuranceRepository
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.repository.PetsRepository
import md.medici.medici.data.repository.PharmacyRepository
import md.medici.medici.data.repository.PictureRepository
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.repository.PrescriptionsRepository
import md.medici.medici.data.repository.ProviderNetworkRepository
import md.medici.medici.data.repository.ReferralRepository
import md.medici.medici.data.repository.RegistrationRepository
import md.medici.medici.data.repository.ReportingRepository
import md.medici.medici.data.repository.SmsRepository
import md.medici.medici.data.repository.SpecialtiesRepository
import md.medici.medici.data.repository.StripeRepository
import md.medici.medici.data.repository.StripeRepositoryImpl
import md.medici.medici.data.repository.ThreeDSecureRepository
import md.medici.medici.data.repository.TokenRepository
import md.medici.medici.data.repository.ToolsRepository
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.di.scopes.ApiCall
import md.medici.medici.di.scopes.AuthCall
import md.medici.medici.di.scopes.CleanCall
import md.medici.medici.di.scopes.TokenCall
import retrofit2.Retrofit

@Module
class ApiModule {

    @Singleton
    @Provides
    fun provideAmazonRepository(@CleanCall retrofit: Retrofit): AmazonRepository =
        retrofit.create(AmazonRepository::class.java)

    @Singleton
    @Provides
    fun provideAuthRepository(@AuthCall retrofit: Retrofit): AuthRepository =
        retrofit.create(AuthRepository::class.java)

    @Singleton
    @Provides
    fun provideTokenRepository(@TokenCall retrofit: Retrofit): TokenRepository =
        retrofit.create(TokenRepository::class.java)

    @Singleton
    @Provides
    fun provideUserRepository(@ApiCall retrofit: Retrofit): UserRepository =
        retrofit.create(UserRepository::class.java)

    @Singleton
    @Provides
    fun provideRegistrationRepository(@AuthCall retrofit: Retrofit): RegistrationRepository =
        retrofit.create(RegistrationRepository::class.java)

    @Singleton
    @Provides
    fun providePractitionersRepository(@ApiCall retrofit: Retrofit): PractitionersRepository =
        retrofit.create(PractitionersRepository::class.java)

    @Singleton
    @Provides
    fun provideSpecialtiesRepository(@ApiCall retrofit: Retrofit): SpecialtiesRepository =
        retrofit.create(SpecialtiesRepository::class.java)

    @Singleton
    @Provides
    fun providePatientRepository(@ApiCall retrofit: Retrofit): PatientRepository =
        retrofit.create(PatientRepository::class.java)

    @Singleton
    @Provides
    fun providePictureRepository(@ApiCall retrofit: Retrofit): PictureRepository =
        retrofit.create(PictureRepository::class.java)

    /**
     * Dagger matches bindings by return type and qualifier only, never by method name. Injecting
     * ContactsRepository therefore reaches this provider.
     */
    @Singleton
    @Provides
    fun provideInvitationsRepository(@ApiCall retrofit: Retrofit): ContactsRepository =
        retrofit.create(ContactsRepository::class.java)

    @Singleton
    @Provides
    fun providePaymentRepository(@ApiCall retrofit: Retrofit): PaymentRepository =
        retrofit.create(PaymentRepository::class.java)

    @Singleton
    @Provides
    fun provideConsultationsRepository(@ApiCall retrofit: Retrofit): ConsultationsRepository =
        retrofit.create(ConsultationsRepository::class.java)

    @Singleton
    @Provides
    fun provideActivationCodesRepository(@ApiCall retrofit: Retrofit): ActivationCodesRepository =
        retrofit.create(ActivationCodesRepository::class.java)

    @Singleton
    @Provides
    fun provideInsuranceRepository(@ApiCall retrofit: Retrofit): InsuranceRepository =
        retrofit.create(InsuranceRepository::class.java)

    @Singleton
    @Provides
    fun provideIcdCodesRepository(@ApiCall retrofit: Retrofit): IcdCodesRepository =
        retrofit.create(IcdCodesRepository::class.java)

    @Singleton
    @Provides
    fun provideFilesRepository(@ApiCall retrofit: Retrofit): FilesRepository =
        retrofit.create(FilesRepository::class.java)

    @Singleton
    @Provides
    fun providePrescriptionsRepository(@ApiCall retrofit: Retrofit): PrescriptionsRepository =
        retrofit.create(PrescriptionsRepository::class.java)

    @Singleton
    @Provides
    fun provideReportingRepository(@ApiCall retrofit: Retrofit): ReportingRepository =
        retrofit.create(ReportingRepository::class.java)

    @Singleton
    @Provides
    fun provideReferralRepository(@ApiCall retrofit: Retrofit): ReferralRepository =
        retrofit.create(ReferralRepository::class.java)

    @Singleton
    @Provides
    fun provideDeviceRepository(@ApiCall retrofit: Retrofit): DeviceRepository =
        retrofit.create(DeviceRepository::class.java)

    /**
     * This binding is not built by Retrofit. The Stripe repository is constructed directly from
     * the Context, which AppModule supplies as the application object, so this singleton holds no
     * activity.
     */
    @Singleton
    @Provides
    fun provideStripeRepository(context: Context): StripeRepository =
        StripeRepositoryImpl(context)

    @Singleton
    @Provides
    fun provideThreeDSecureRepository(@CleanCall retrofit: Retrofit): ThreeDSecureRepository =
        retrofit.create(ThreeDSecureRepository::class.java)

    /**
     * Binds CoreChatsRepository; as with every provider here, the method name plays no part in
     * matching.
     */
    @Singleton
    @Provides
    fun provideGroupChatRepository(@ApiCall retrofit: Retrofit): CoreChatsRepository =
        retrofit.create(CoreChatsRepository::class.java)

    @Singleton
    @Provides
    fun provideDashboardRepository(@ApiCall retrofit: Retrofit): DashboardRepository =
        retrofit.create(DashboardRepository::class.java)

    @Singleton
    @Provides
    fun provideNotificationInboxRepository(@ApiCall retrofit: Retrofit): NotificationInboxRepository =
        retrofit.create(NotificationInboxRepository::class.java)

    @Singleton
    @Provides
    fun providePetsRepository(@ApiCall retrofit: Retrofit): PetsRepository =
        retrofit.create(PetsRepository::class.java)

    @Singleton
    @Provides
    fun provideProviderNetworkRepository(@ApiCall retrofit: Retrofit): ProviderNetworkRepository =
        retrofit.create(ProviderNetworkRepository::class.java)

    @Singleton
    @Provides
    fun provideToolsRepository(@ApiCall retrofit: Retrofit): ToolsRepository =
        retrofit.create(ToolsRepository::class.java)

    @Singleton
    @Provides
    fun providesActiveCountriesRepository(@ApiCall retrofit: Retrofit): ActiveCountriesRepository =
        retrofit.create(ActiveCountriesRepository::class.java)

    @Singleton
    @Provides
    fun providePharmacyRepository(@ApiCall retrofit: Retrofit): PharmacyRepository =
        retrofit.create(PharmacyRepository::class.java)

    @Singleton
    @Provides
    fun provideSmsRepository(@ApiCall retrofit: Retrofit): SmsRepository =
        retrofit.create(SmsRepository::class.java)

    /**
     * Dagger generates the ChatRepoFactory implementation, so no provider for it is needed. The
     * singleton provider receives that factory and can build a chat repository for whatever base
     * URL is passed to get.
     */
    @Singleton
    @Provides
    fun provideChatRepoProvider(factory: ChatRepoFactory): ChatRepoProvider =
        ChatRepoProviderImpl(factory)

}
