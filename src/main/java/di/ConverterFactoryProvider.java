package di;

import v9.a_2;

import i7.b_2;
import i7.c_2;

public abstract class ConverterFactoryProvider implements c_2 {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through b_2.c.
     */
    public static a_2 provideConverterFactory() {
        return b_2.c(AppModule.INSTANCE.provideConverterFactory());
    }
}
