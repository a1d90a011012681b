package com.elveto.cmsdkCore.util;

/**
 * A manager message: {@code first} is the handler's what, {@code second} the broadcast action.
 */
public class Pair<F, S> extends android.util.Pair<F, S> {

    public Pair(F first, S second) {
        super(first, second);
    }
}
