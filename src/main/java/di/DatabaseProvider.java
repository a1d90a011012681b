/*
 * Provides the AppDatabase for a given Context, obtained from AppModule.INSTANCE by a static
 * method.
 */
package di;

import android.content.Context;

import com.gardania.starnews.hin.roomDb.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DatabaseProvider implements Factory {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through Preconditions.checkNotNullFromProvides.
     */
    public static AppDatabase provideDatabase(Context context) {
        // The Context goes to the module unchanged, and a null database throws
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(context));
    }
}
