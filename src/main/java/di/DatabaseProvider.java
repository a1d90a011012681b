package di;

import android.content.Context;

import com.gardania.starnews.hin.roomDb.AppDatabase;

import i7.b_2;
import i7.c_2;

public abstract class DatabaseProvider implements c_2 {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through b_2.c.
     */
    public static AppDatabase provideDatabase(Context context) {
        return b_2.c(AppModule.INSTANCE.provideDatabase(context));
    }
}
