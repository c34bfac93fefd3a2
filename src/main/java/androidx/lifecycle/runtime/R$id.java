/*
 * Declares one integer view id constant for this library's resource table.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static int view_tree_lifecycle_owner = 2131231261;
}
