/*
 * Builds ChatRepositoryImpl objects from dependencies the graph supplies plus a base URL given at
 * call time. It does not implement Factory, because get needs the baseUrl argument;
 * ChatRepoFactory_Impl is the caller that supplies it. Each get call resolves the OkHttpClient,
 * Json and error-adapter providers again and constructs a new repository.
 */
package md.medici.medici.di;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import md.medici.medici.utils.RxErrorHandlingCallAdapterFactory;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatRepositoryImpl_Factory {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<RxErrorHandlingCallAdapterFactory> errorAdapterProvider;

  public ChatRepositoryImpl_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider,
      Provider<RxErrorHandlingCallAdapterFactory> errorAdapterProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
    this.errorAdapterProvider = errorAdapterProvider;
  }

  // baseUrl is passed through unchanged; for example, calls with two different URLs produce two
  // separate repositories, each built with its own URL.
  public ChatRepositoryImpl get(String baseUrl) {
    return newInstance(okHttpClientProvider.get(), jsonProvider.get(), errorAdapterProvider.get(), baseUrl);
  }

  public static ChatRepositoryImpl_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider,
      Provider<RxErrorHandlingCallAdapterFactory> errorAdapterProvider) {
    return new ChatRepositoryImpl_Factory(okHttpClientProvider, jsonProvider, errorAdapterProvider);
  }

  // Calls the repository constructor directly, so there is no module method and no
  // checkNotNullFromProvides step as in the module-backed factories.
  public static ChatRepositoryImpl newInstance(OkHttpClient okHttpClient, Json json,
      RxErrorHandlingCallAdapterFactory errorAdapter, String baseUrl) {
    return new ChatRepositoryImpl(okHttpClient, json, errorAdapter, baseUrl);
  }
}
