// Stand-in for AndroidX Hilt's work extension (androidx.hilt:hilt-work is not served): marks a worker that the
// DI graph builds through its WorkerAssistedFactory.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface HiltWorker {
}
