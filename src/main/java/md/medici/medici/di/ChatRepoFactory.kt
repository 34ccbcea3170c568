/*
 * This factory is generated by Dagger. Its "baseUrl" identifier must match the assisted parameter
 * of ChatRepositoryImpl's constructor.
 */
package md.medici.medici.di

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory

@AssistedFactory
interface ChatRepoFactory {
    fun create(@Assisted("baseUrl") baseUrl: String): ChatRepositoryImpl
}
