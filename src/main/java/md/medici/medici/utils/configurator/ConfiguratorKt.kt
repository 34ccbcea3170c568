/*
 * Extension passing any receiver through a Configurator, returning the configurator's result.
 */
@file:JvmName("ConfiguratorKt")

package md.medici.medici.utils.configurator

fun <T,Out> T.apply(configurator: Configurator<in T, out Out>): Out = configurator.configure(this)
