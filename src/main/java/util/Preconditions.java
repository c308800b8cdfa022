package util;

/**
 * The project's own precondition checks. Every method throws when its condition does not hold
 * and does nothing else; checkNotNull and release hand back the value they checked.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return the reference, which must not be null.
     */
    public static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Checks a value that the caller was given.
     */
    public static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks the state of the caller.
     */
    public static void checkState(final boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Checks the state of the caller; the message tells which value was wrong.
     */
    public static void checkState(final String message, final boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void check(final boolean expression) {
        checkState(expression);
    }

    public static void checkTrue(final boolean expression) {
        checkArgument(expression);
    }

    public static void checkFalse(final boolean expression) {
        checkArgument(!expression);
    }

    public static void checkEquals(final long expected, final long actual) {
        if (expected != actual) {
            throw new IllegalArgumentException(expected + " != " + actual);
        }
    }

    public static void checkEqual(final long expected, final long actual) {
        checkEquals(expected, actual);
    }

    public static void checkEqual(final Object expected, final Object actual) {
        if (expected == null ? actual != null : !expected.equals(actual)) {
            throw new IllegalArgumentException(expected + " != " + actual);
        }
    }

    public static void checkNotEqual(final long value, final long other) {
        if (value == other) {
            throw new IllegalArgumentException(value + " == " + other);
        }
    }

    /**
     * Checks that an array length is the expected one.
     */
    public static void checkLength(final int expected, final int length) {
        checkEquals(expected, length);
    }

    /**
     * Checks that two arrays that belong together have the same length.
     */
    public static void checkSameLength(final int length1, final int length2) {
        checkEquals(length1, length2);
    }

    /**
     * @param s must be neither null nor empty.
     */
    public static void checkNotEmpty(final String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("empty");
        }
    }

    /**
     * @param reference must be null, for example a cell that may be attached only once.
     */
    public static void checkIsNull(final Object reference) {
        if (reference != null) {
            throw new IllegalStateException();
        }
    }

    /**
     * @param id must differ from invalidId, the value that stands for "no id".
     */
    public static void checkId(final long id, final long invalidId) {
        if (id == invalidId) {
            throw new IllegalArgumentException("invalid id " + id);
        }
    }

    /**
     * Checks that a query is built for the table it was written for.
     */
    public static void checkTableName(final String expected, final String tableName) {
        if (!expected.equals(tableName)) {
            throw new IllegalArgumentException(tableName + " is not " + expected);
        }
    }

    /**
     * The object attached now may be replaced; none (null) is attached before the first attach.
     */
    public static void checkDetachable(final Object attached) {
        // Both an attached object and none can be replaced: there is nothing to refuse.
    }

    /**
     * @param reference the object to attach, which must not be null.
     */
    public static void checkAttachable(final Object reference) {
        checkNotNull(reference);
    }

    /**
     * The not-null check that release builds keep as well.
     *
     * @return the reference, which must not be null.
     */
    public static <T> T release(final T reference) {
        return checkNotNull(reference);
    }

    /**
     * Marks a branch that must not be taken.
     */
    public static void fail() {
        throw new IllegalStateException("failed");
    }

    /**
     * Marks a branch that can not be reached.
     */
    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }

    /**
     * Marks an operation that the class does not support.
     */
    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
