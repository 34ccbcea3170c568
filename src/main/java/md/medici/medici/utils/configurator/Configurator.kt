/*
 * Generic contract: configure turns one input into one result.
 */
package md.medici.medici.utils.configurator

interface Configurator<In, Out> {
    fun configure(something: In): Out
}
