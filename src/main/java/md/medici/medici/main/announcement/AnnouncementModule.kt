/*
 * Registers the groups and thread view models in a Dagger map keyed by their class, so that code
 * reading the map can build each one from its class.
 */
package md.medici.medici.main.announcement

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.main.announcement.groups.AnnouncementGroupsViewModel
import md.medici.medici.main.announcement.thread.AnnouncementThreadViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class AnnouncementModule {

  @Binds
  @IntoMap
  @ViewModelKey(AnnouncementGroupsViewModel::class)
  abstract fun bindAnnouncementGroupsViewModel(viewModel: AnnouncementGroupsViewModel): ViewModel

  /**
   * Despite its name, this method binds `AnnouncementThreadViewModel`.
   */
  @Binds
  @IntoMap
  @ViewModelKey(AnnouncementThreadViewModel::class)
  abstract fun bindCreateAnnouncementViewModel(viewModel: AnnouncementThreadViewModel): ViewModel

}
