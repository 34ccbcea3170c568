/*
 * Binds AudioSwitch to one AudioSwitchImpl per component, built from the injected Context, so
 * every caller shares the same instance.
 */
package md.medici.medici.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import md.medici.medici.call.AudioSwitch
import md.medici.medici.call.AudioSwitchImpl

@Module
class AudioSwitchModule {

    @Singleton
    @Provides
    fun provideAudioSwitch(context: Context): AudioSwitch = AudioSwitchImpl(context)
}
