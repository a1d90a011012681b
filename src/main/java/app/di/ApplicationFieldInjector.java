/*
 * Assigns dependencies straight to the ABPLiveApplication fields, using static methods that take
 * the target instance.
 */
package app.di;

import androidx.hilt.work.HiltWorkerFactory;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.network.repository.RoomDataSource;

/**
 * Injects Hilt fields in {@link ABPLiveApplication}.
 */
public abstract class ApplicationFieldInjector {
  // Field injectors

  public static void setRoomDataSource(ABPLiveApplication instance, RoomDataSource roomDataSource) {
    // Writes the field directly, so the field must be accessible from this package.
    instance.database = roomDataSource;
  }

  public static void setWorkerFactory(ABPLiveApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
