// Stand-in for AndroidX Hilt's work extension (androidx.hilt:hilt-work is not served): makes one kind of worker
// with its injected dependencies; the DI graph (app/di/DaggerAppComponent) supplies one per worker class.
package androidx.hilt.work;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters parameters);
}
