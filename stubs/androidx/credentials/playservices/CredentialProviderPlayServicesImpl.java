// Stand-in for Credential Manager's Play services provider (a sign-in service, not rebuilt): a Google ID request gets
// the first Google account the device holds (AccountManager, type com.google) with an ID token that the Firebase Auth
// stand-in takes, or no credential when the device holds none. Credential Manager finds it through the manifest's
// CredentialProviderMetadataHolder where the device has no framework credential service.
package androidx.credentials.playservices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.CancellationSignal;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.util.concurrent.Executor;

public final class CredentialProviderPlayServicesImpl implements CredentialProvider {
    private final Context context;

    public CredentialProviderPlayServicesImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        // This stub always reports true, while the library reports whether Google Play services is
        // usable on the device.
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        // The stub ignores the cancellation signal and shows no sign-in sheet: it reads the
        // device's com.google accounts directly.
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        boolean asksGoogleId = request.getCredentialOptions().stream().anyMatch(o -> o instanceof GetGoogleIdOption);
        if (accounts.length == 0 || !asksGoogleId) {
            executor.execute(() -> callback.onError(new NoCredentialException()));
            return;
        }
        String email = accounts[0].name;
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder().setId(email)
                .setIdToken(GoogleSignInAccount.DEVICE_TOKEN_PREFIX + email)
                .setDisplayName(email.substring(0, Math.max(0, email.indexOf('@')))).build();
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        // Every create request fails here, while the library can save passwords and passkeys.
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException()));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
