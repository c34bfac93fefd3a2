/*
 * Declares one integer style attribute constant for this library's resource table.
 */
package androidx.recyclerview;

public abstract class R$attr {
    public static int recyclerViewStyle = 2130903853;
}
