/*
 * Abstract Dagger module that declares nothing beyond InboxAbstractModule.
 */
package md.medici.medici.main.inbox

import dagger.Module

@Module
abstract class InboxModule : InboxAbstractModule()
