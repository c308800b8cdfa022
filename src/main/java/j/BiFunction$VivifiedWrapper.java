/*
 * Adapts a java.util.function.BiFunction to the j$.util.function.BiFunction interface by
 * forwarding each apply call to the wrapped function.
 */
package j$.util.function;

public final class BiFunction$VivifiedWrapper implements BiFunction {
    final java.util.function.BiFunction function;

    private BiFunction$VivifiedWrapper(java.util.function.BiFunction function) {
        this.function = function;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return this.function.apply(obj, obj2);
    }

    public static BiFunction convert(java.util.function.BiFunction function) {
        // A null input yields null rather than a wrapper around null.
        return function == null ? null : new BiFunction$VivifiedWrapper(function);
    }
}
