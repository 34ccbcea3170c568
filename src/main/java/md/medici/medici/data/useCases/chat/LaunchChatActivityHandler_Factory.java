/*
 * Supplies LaunchChatActivityHandler objects to Dagger from an Android Context plus app and chat
 * monitors. create keeps the three providers unresolved. get resolves them in the order context,
 * app monitor, chat monitor, then passes them through newInstance to the constructor.
 */
package md.medici.medici.data.useCases.chat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.ChatMonitor;

public final class LaunchChatActivityHandler_Factory implements Factory<LaunchChatActivityHandler> {
  /**
   * The Context comes from whatever binding the graph supplies for android.content.Context. This
   * factory does not choose which kind of context is injected.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppMonitor> appMonitorProvider;

  private final Provider<ChatMonitor> chatMonitorProvider;

  public LaunchChatActivityHandler_Factory(Provider<Context> contextProvider,
      Provider<AppMonitor> appMonitorProvider, Provider<ChatMonitor> chatMonitorProvider) {
    this.contextProvider = contextProvider;
    this.appMonitorProvider = appMonitorProvider;
    this.chatMonitorProvider = chatMonitorProvider;
  }

  @Override
  public LaunchChatActivityHandler get() {
    return newInstance(contextProvider.get(), appMonitorProvider.get(), chatMonitorProvider.get());
  }

  public static LaunchChatActivityHandler_Factory create(Provider<Context> contextProvider,
      Provider<AppMonitor> appMonitorProvider, Provider<ChatMonitor> chatMonitorProvider) {
    return new LaunchChatActivityHandler_Factory(contextProvider, appMonitorProvider, chatMonitorProvider);
  }

  public static LaunchChatActivityHandler newInstance(Context context, AppMonitor appMonitor,
      ChatMonitor chatMonitor) {
    return new LaunchChatActivityHandler(context, appMonitor, chatMonitor);
  }
}
