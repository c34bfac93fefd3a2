package com.obsavo.operators.actions;

/**
 * Java callers can pass null, so implementers decide whether a null param is allowed.
 */
public interface ParametrizedAction<T> {
    void execute(T param);

    /**
     * Lets Kotlin callers run the action as action(value).
     */
    default void invoke(T param) {
        execute(param);
    }
}
