// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): immutable map.
package com.google.android.gms.internal.searchinapps;

import java.util.HashMap;
import java.util.Map;

public final class zzbu extends HashMap<String, Integer> {
    zzbu(Map<String, Integer> entries) {
        super(entries);
    }
}
