// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): immutable list.
package com.google.android.gms.internal.searchinapps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public final class zzbr<E> extends ArrayList<E> {
    private zzbr(Collection<? extends E> items) {
        super(items);
    }

    public static <E> zzbr<E> zzl() {
        return new zzbr<>(new ArrayList<E>());
    }

    public static <E> zzbr<E> zzk(Collection<? extends E> items) {
        return new zzbr<>(items);
    }

    public static <E> Collector<E, ?, zzbr<E>> zzo() {
        return Collectors.collectingAndThen(Collectors.<E>toList(), zzbr::new);
    }
}
