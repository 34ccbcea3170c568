/*
 * Adapts a java.util.function.Predicate to the j$.util.function.Predicate interface by passing
 * each test call to the held instance.
 */
package j$.wrappers;

import j$.util.function.Predicate;

public final class $r8$wrapper$java$util$function$Predicate$_V_WRP implements Predicate {
    final java.util.function.Predicate wrappedValue;

    private $r8$wrapper$java$util$function$Predicate$_V_WRP(java.util.function.Predicate predicate) {
        this.wrappedValue = predicate;
    }

    /**
     * A null input gives null rather than a wrapper, so a missing predicate stays missing after
     * conversion.
     */
    public static Predicate convert(java.util.function.Predicate predicate) {
        if (predicate == null) {
            return null;
        }
        return new $r8$wrapper$java$util$function$Predicate$_V_WRP(predicate);
    }

    @Override
    public boolean test(Object obj) {
        return this.wrappedValue.test(obj);
    }
}
