/*
 * Declares a predicate interface whose and, or and negate defaults build combined predicates from
 * this one.
 */
package j$.util.function;

import java.util.Objects;

public interface Predicate<T> {
    default Predicate<T> and(Predicate<? super T> predicate) {
        // Rejects a null argument at once, before any combined predicate is built.
        Objects.requireNonNull(predicate);
        return new B(this, predicate, 0);
    }

    boolean test(T obj);

    default Predicate<T> or(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return new B(this, predicate, 1);
    }

    default Predicate<T> negate() {
        return new a_2(this);
    }
}
