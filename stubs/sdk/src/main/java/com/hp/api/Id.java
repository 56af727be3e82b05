// Stand-in for the controller SDK's Id (not served by any registry): only the members this app calls.
package com.hp.api;

/**
 * A typed id wrapping a value; two ids are equal when their values are.
 */
public final class Id<T, I> {
    private final I value;

    private Id(I value) {
        this.value = value;
    }

    public static <T, I> Id<T, I> valueOf(I value) {
        return new Id<>(value);
    }

    public I getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Id && value.equals(((Id<?, ?>) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
