/*
 * Turns a peer certificate chain and a hostname into a cleaned list. The nested Factory builds an
 * implementation by handing a trust manager to the current platform.
 */
package cert;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import platform.Platform;

import checks.DefaultsMarker;
import checks.Preconditions;

public abstract class CertificateCleaner {
    /**
     * Built through the public constructor, whose marker argument is ignored.
     */
    public static final Factory factory = new Factory(null);

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultsMarker marker) {
            this();
        }

        public final CertificateCleaner create(X509TrustManager trustManager) {
            Preconditions.checkNotNull(trustManager, "trustManager");
            // The trust manager is null-checked first, then the platform decides which cleaner to
            // build.
            return Platform.instance.platform().buildCertificateCleaner(trustManager);
        }
    }
}
