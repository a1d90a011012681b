package l;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.d_2;

public abstract class a_2 {
    // Number of values the provider yields.
    public static int a(PreviewParameterProvider provider) {
        return d_2.k(provider.getValues());
    }

    /**
     * Gives the same count as a.
     */
    public static int b(PreviewParameterProvider provider) {
        return a(provider);
    }
}
