/*
 * Supplies an AudioSwitch by resolving an Android Context from the graph and passing it to
 * AudioSwitchModule.provideAudioSwitch. The Context is fetched again on every get(), and a null
 * from the module raises a NullPointerException rather than reaching the injection site.
 */
package md.medici.medici.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.call.AudioSwitch;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioSwitchModule_ProvideAudioSwitchFactory implements Factory<AudioSwitch> {
  private final AudioSwitchModule module;

  // Which Context this yields, application or otherwise, is fixed by the graph's Context binding,
  // not by this class.
  private final Provider<Context> contextProvider;

  public AudioSwitchModule_ProvideAudioSwitchFactory(AudioSwitchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioSwitch get() {
    return provideAudioSwitch(module, contextProvider.get());
  }

  public static AudioSwitchModule_ProvideAudioSwitchFactory create(AudioSwitchModule module,
      Provider<Context> contextProvider) {
    return new AudioSwitchModule_ProvideAudioSwitchFactory(module, contextProvider);
  }

  // Static form for a caller that already has a Context at hand.
  public static AudioSwitch provideAudioSwitch(AudioSwitchModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioSwitch(context));
  }
}
