// Stand-in for the Play services provider's manifest holder (a sign-in service, not rebuilt): its manifest entry names
// CredentialProviderPlayServicesImpl to Credential Manager; it binds nothing.
package androidx.credentials.playservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class CredentialProviderMetadataHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
