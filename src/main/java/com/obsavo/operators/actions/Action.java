/*
 * Single-method action run with no arguments and no result.
 */
package com.obsavo.operators.actions;

public interface Action {
    void execute();
}
