package com.fenneza.eltevel;

/**
 * String resource ID referenced by id_app.
 */
public abstract class R$string {
    public static int id_app = 2131689562;
}
