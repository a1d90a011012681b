/*
 * Wraps the platform's default X509 trust manager so that a rejected server certificate chain, or
 * a hostname the wrapped verifier refuses, is not failed at once but put to the user through
 * SSLTrustErrorActivity. The checking thread registers an SSLAcceptDecision under a new id in the
 * static mOpenDecisions map. It then posts the activity launch to the main looper and blocks on
 * that decision until interactResult is called with the same id and an answer. An "always" answer
 * is saved through PreferencesManager and clears the matching flag on this instance.
 */
package com.gardania.starnews.hin.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import com.gardania.starnews.hin.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Trust manager for authenticate and interact with the user for trusted server
 * connections
 * 
 */
public class SSLTrustManager implements X509TrustManager {

    private static final String DECISION_INTENT = ".starnews.hin.common.utils.DECISION";
    /**
     * Keys for the intent extras that carry the decision id, the message text and the title string
     * resource to the error activity; all share the prefix above.
     */
    protected static final String DECISION_TITLE_ID = DECISION_INTENT + ".titleId";
    protected static final String DECISION_INTENT_ID = DECISION_INTENT + ".decisionId";
    protected static final String DECISION_INTENT_CERT = DECISION_INTENT + ".cert";

    /**
     * The counter and map are static and so shared by every instance. The counter is only changed
     * while holding the mOpenDecisions lock, so ids stay unique across trust managers on different
     * threads.
     */
    private static int mDecisionId = 0;
    /**
     * Holds the decisions that are still waiting for an answer, keyed by id. createDecisionId adds
     * an entry and interactResult removes it, so a second answer for the same id finds nothing.
     */
    private static SparseArray<SSLAcceptDecision> mOpenDecisions = new SparseArray<SSLAcceptDecision>();

    private X509TrustManager mDefaultTrustMgr;
    private boolean mVerifyHostName;
    private boolean mVerifyCertificate;

    private Handler mHandler; // UI handler
    private Context mContext;

    public SSLTrustManager(Context context) {
        mContext = context;
        // The handler is bound to the main looper so the activity is started from the UI thread,
        // while the calling thread stays blocked in interact.
        mHandler = new Handler(context.getMainLooper());
        // Load the certificate policy
        initTrustedConnectionVerification();

        // Initialize the wrapped trust manager
        TrustManager tms[] = { null };
        // Passing a null keystore to init makes the factory use the system's default set of
        // trusted CA certificates.
        KeyStore keystore = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(keystore);
            tms = tmf.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Get default trust manager, first from keystore
        for (int i = 0; i < tms.length; i++) {
            // If the factory failed above, tms is still the one-element array holding null, no
            // match is found and mDefaultTrustMgr stays null; otherwise the first X509TrustManager
            // returned is used.
            if (tms[i] instanceof X509TrustManager) {
                mDefaultTrustMgr = (X509TrustManager) tms[i];
                break;
            }
        }

    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s)
            throws CertificateException {
        mDefaultTrustMgr.checkClientTrusted(cert, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s)
            throws CertificateException {
        // Only a CertificateException from the default manager becomes a question to the user. The
        // method returns normally, accepting the chain, on "once" or "always", and rethrows on any
        // other answer.
        try {
            mDefaultTrustMgr.checkServerTrusted(cert, s);
        } catch (CertificateException ce) {
            // Hook for interaction
            interactCertificate(cert, s, ce);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mDefaultTrustMgr.getAcceptedIssuers();
    }

    /**
     * Both flags are read from the stored preferences whenever a trust manager is constructed.
     */
    private void initTrustedConnectionVerification() {
        mVerifyCertificate = PreferencesManager.getInstance(mContext)
                .showSSLCertificateErrorAlert();
        mVerifyHostName = PreferencesManager.getInstance(mContext)
                .showHostNameErrorAlert();
    }

    private void interactCertificate(final X509Certificate cert[], String s,
            CertificateException ce) throws CertificateException {
        // Blocks until an answer arrives; the message is built only from the exception's cause,
        // not from the certificates.
        int option = interact(certificateChainMessage(cert, ce),
                R.string.ssl_error_accept_cert);
        switch (option) {
        // There is no break here, so after saving the preference control falls into the
        // DECISION_ONCE case and the method returns normally, accepting the chain.
        case SSLAcceptDecision.DECISION_ALWAYS:
            mVerifyCertificate = false;
            PreferencesManager.getInstance(mContext)
                    .saveShowSSLCertificateErrorAlert(false);
        case SSLAcceptDecision.DECISION_ONCE:
            break;
        // Abort, and any other value, including DECISION_INVALID returned after an interrupted
        // wait, rethrows the original exception so the handshake fails.
        case SSLAcceptDecision.DECISION_ABORT:
        default:
            throw ce;
        }
    }

    /**
     * Must not run on the main looper's thread: the launch is posted there and this method then
     * waits, so the posted Runnable could not run.
     */
    private int interact(final String message, final int titleId) {
        SSLAcceptDecision decision = new SSLAcceptDecision();
        final int currentId = createDecisionId(decision);

        // Display the appropriate certificate dialog
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext,
                        SSLTrustErrorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The data URI carries the id, which makes each decision's intent distinct under
                // Intent.filterEquals, since that method compares data but not extras.
                intent.setData(Uri.parse(SSLTrustManager.class.getName() + "/"
                        + currentId));

                intent.putExtra(DECISION_INTENT_ID, currentId);
                intent.putExtra(DECISION_INTENT_CERT, message);
                intent.putExtra(DECISION_TITLE_ID, titleId);
                // A failed launch is swallowed; the waiting thread is then released only by
                // interactResult for this id or by an interrupt.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // The dialog could not be shown
                }
            }
        });

        // Wait for the certificate dialog to be answered
        try {
            // The loop re-checks state after each wakeup. The wait pairs with notify in
            // interactResult, which sets state while holding the same monitor.
            synchronized (decision) {
                while (decision.state == SSLAcceptDecision.DECISION_INVALID)
                    decision.wait();
            }
        } catch (InterruptedException e) {
        }
        // After an interrupt the loop is left early with state still DECISION_INVALID (0), which
        // both callers handle like an abort.
        return decision.state;
    }

    private String certificateChainMessage(X509Certificate[] cert,
            CertificateException ce) {
        // The text depends on the cause of the exception's cause. An expired certificate there
        // gives the expiry text, and any other or missing inner cause gives the no-trust-anchor
        // text. With no cause at all, only the connect-anyway prompt is shown. Example: a cause
        // with no inner cause gives ssl_no_trust_anchor, a newline, a blank line, then the prompt.
        StringBuffer msg = new StringBuffer();

        if (ce.getCause() != null) {
            Throwable couse = ce.getCause().getCause();
            if (couse != null && couse instanceof CertificateExpiredException)
                msg.append(mContext.getString(R.string.ssl_expired_certificate));
            else
                msg.append(mContext.getString(R.string.ssl_no_trust_anchor));
            msg.append("\n");
        }

        msg.append("\n");
        msg.append(mContext.getString(R.string.ssl_connect_anyway));
        return msg.toString();
    }

    /**
     * Returns the counter value before incrementing it, so the first decision gets id 0 and the
     * next gets 1.
     */
    private int createDecisionId(SSLAcceptDecision decision) {
        int currentId;
        synchronized (mOpenDecisions) {
            currentId = mDecisionId;
            mOpenDecisions.put(currentId, decision);
            mDecisionId++;
        }
        return currentId;
    }

    /**
     * Receives the user's answer for an id. The entry is removed before waking the waiter, so
     * repeating an answer for the same id changes nothing, and an unknown id is ignored.
     */
    protected static void interactResult(int id, int state) {
        SSLAcceptDecision decision;
        synchronized (mOpenDecisions) {
            decision = mOpenDecisions.get(id);
            mOpenDecisions.remove(id);
        }
        if (decision != null) {
            // Wakeup the waiting thread
            synchronized (decision) {
                decision.state = state;
                decision.notify();
            }
        }
    }

    /**
     * Returns true when the hostname should be rejected (abort or any other value) and false when
     * it was accepted once or always. "Always" falls through to "once" after saving the
     * preference.
     */
    private boolean interactHostname(final String urlHostName) {
        int option = interact(hostNameMessage(urlHostName),
                R.string.ssl_error_accept_cert);

        boolean result = false;
        switch (option) {
        case SSLAcceptDecision.DECISION_ALWAYS:
            mVerifyHostName = false;
            PreferencesManager.getInstance(mContext)
                    .saveShowHostNameErrorAlert(false);
        case SSLAcceptDecision.DECISION_ONCE:
            result = false;
            break;
        case SSLAcceptDecision.DECISION_ABORT:
        default:
            result = true;
            break;
        }

        return result;
    }

    /**
     * The message is fixed text: the mismatch notice, a blank line, then the prompt; the hostname
     * argument is not inserted.
     */
    private String hostNameMessage(String urlHostName) {
        StringBuffer msg = new StringBuffer();
        msg.append(mContext.getString(R.string.ssl_hostname_mismatch));
        msg.append("\n\n").append(
                mContext.getString(R.string.ssl_connect_anyway));
        return msg.toString();
    }

    /**
     * state starts as DECISION_INVALID and is set by interactResult under the decision's lock;
     * interact waits while it is still INVALID.
     */
    public class SSLAcceptDecision {
        public static final int DECISION_INVALID = 0;
        public static final int DECISION_ABORT = 1;
        public static final int DECISION_ONCE = 2;
        public static final int DECISION_ALWAYS = 3;
        int state = DECISION_INVALID;

    }

    /**
     * Throws IllegalArgumentException on null, so the wrapper always has a verifier to delegate
     * to.
     */
    public HostnameVerifier wrapHostnameVerifier(
            final HostnameVerifier orig) {
        if (orig == null) {
            throw new IllegalArgumentException(
                    "The default verifier may not be null");
        }
        return new ServerHostNameVerifier(orig);
    }

    private class ServerHostNameVerifier implements X509HostnameVerifier {

        private final HostnameVerifier mOrig;
        private final X509HostnameVerifier mX509Orig;

        public ServerHostNameVerifier(HostnameVerifier orig) {
            mOrig = orig;
            // When orig is not an X509HostnameVerifier, the certificate and name-list overloads
            // fall back to BrowserCompatHostnameVerifier, while the session overload still uses
            // orig.
            mX509Orig = (orig instanceof X509HostnameVerifier) ? (X509HostnameVerifier) orig
                    : new BrowserCompatHostnameVerifier();
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // An exception from the wrapped verifier counts as a mismatch. Any mismatch then asks
            // the user, and the result is true when they accept once or always.
            boolean result = false;
            try {
                result = mOrig.verify(hostname, session);
            } catch (Exception e) {
                result = false;
            }

            if (!result) {
                result = !interactHostname(hostname);
            }
            return result;
        }

        @Override
        public void verify(String hostname, SSLSocket socket) throws IOException {
            // Throws SSLException only when both the wrapped check and the user reject the host.
            SSLSession session = socket.getSession();
            if (!verify(hostname, session)) {
                throw new SSLException("Hostname " + hostname + " not verified");
            }
        }

        @Override
        public void verify(String hostname, X509Certificate certificate)
                throws SSLException {
            // This overload and the next delegate directly and never ask the user.
            mX509Orig.verify(hostname, certificate);
        }

        @Override
        public void verify(String hostname, String[] cns, String[] subjectAlts)
                throws SSLException {
            mX509Orig.verify(hostname, cns, subjectAlts);
        }

    }

}
