/*
 * Supplies a View on request to code that acts on it.
 */
package com.obsavo.operators.fillers;

import android.view.View;

public interface ViewProvider {
    View getView();
}
