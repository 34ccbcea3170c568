/*
 * Gives shorter names to Pair, Triple and Tuple types with fixed element types, plus a function
 * type for consumers. The four-to-eight element aliases point at Tuple4 through Tuple8 with
 * all-String or all-Int elements.
 */
package md.medici.medici.utils

//Pairs
typealias KeyPair = Pair<String, String>
typealias IntPair = Pair<Int, Int>
typealias IntStringPair = Pair<Int, String>
typealias StringIntPair = Pair<String, Int>
typealias StringPair = Pair<String, String>
typealias StringBooleanPair = Pair<String, Boolean>
typealias BooleanStringPair = Pair<Boolean, String>
typealias BooleanBooleanPair = Pair<Boolean, Boolean>

//Triples
typealias StringTriple = Triple<String, String, String>
typealias IntTriple = Triple<Int, Int, Int>

//Tuples
typealias StringQuadruple = Tuple4<String, String, String, String>
typealias IntQuadruple = Tuple4<Int, Int, Int, Int>
typealias StringQuintuple = Tuple5<String, String, String, String, String>
typealias IntQuintuple = Tuple5<Int, Int, Int, Int, Int>
typealias SexQuintuple = Tuple6<String, String, String, String, String, String>
typealias SeptQuintuple = Tuple7<String, String, String, String, String, String, String>
typealias OctQuintuple = Tuple8<String, String, String, String, String, String, String, String>

//Misc
typealias Consumer<T> = (T) -> Unit
