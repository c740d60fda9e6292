package preconditions;

public final class Preconditions {
    /**
     * Returns state unchanged when test holds, so a check can be written inline inside an
     * expression.
     */
    public static <T> T checkStateValue(String message, T state, boolean test) {
        if (!test) {
            // Uses IllegalArgumentException rather than IllegalStateException, so callers catching
            // either must allow for this type.
            throw new IllegalArgumentException("state should be: " + message);
        }
        return state;
    }

    public static void checkState(String message, boolean test) {
        if (!test) {
            throw new IllegalArgumentException("state should be: " + message);
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws IllegalArgumentException if {@code reference} is null
     */
    public static <T> T checkNotNull(String message, T reference) {
        // The message names the argument; the thrown text appends " can not be null" to it.
        if (reference == null) {
            throw new IllegalArgumentException(message + " can not be null");
        }
        return reference;
    }
}
