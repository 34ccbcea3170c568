/*
 * Groups the inbox, compose-new-message, ratings and tutorial modules so that a component installs
 * all four by including this single, memberless module.
 */
package md.medici.medici.di

import dagger.Module
import md.medici.medici.chat.composeNew.di.ComposeNewMessageModule
import md.medici.medici.main.inbox.InboxModule
import md.medici.medici.ratings.RatingsModule
import md.medici.medici.translateTutorial.TutorialModule

@Module(
    includes = [
        InboxModule::class,
        ComposeNewMessageModule::class,
        RatingsModule::class,
        TutorialModule::class
    ]
)
abstract class ActivitiesModule
