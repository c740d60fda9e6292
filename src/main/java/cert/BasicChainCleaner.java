/*
 * Groups the given CA certificates by subject name, then, for a certificate, looks up the group
 * whose subject equals that certificate's issuer and returns the first member whose public key
 * verifies its signature. Equality and hashing both follow that grouped map, so two cleaners built
 * from the same certificates compare equal.
 */
package cert;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import checks.Preconditions;

public final class BasicChainCleaner implements ChainCleaner {
    /**
     * Keyed by each CA's subject so the lookup can match a certificate's issuer directly. Linked
     * collections keep constructor order, which is the order candidates are tried; equal
     * certificates collapse into one set entry.
     */
    private final Map<X500Principal, Set<X509Certificate>> caCertsByIssuer;

    public BasicChainCleaner(X509Certificate... caCerts) {
        Preconditions.checkNotNull(caCerts, "caCerts");
        Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Preconditions.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            // CAs that share a subject share one set, so for two CAs both named X, either can be
            // found as the issuer of a certificate issued by X.
            Set<X509Certificate> set = map.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet<>();
                map.put(subjectX500Principal, set);
            }
            set.add(caCert);
        }
        this.caCertsByIssuer = map;
    }

    // Returns the CA certificate named as the issuer whose key verifies the given certificate, or null.
    @Override
    public X509Certificate cleanCertificate(X509Certificate cert) {
        Preconditions.checkNotNull(cert, "cert");
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        // No CA with that subject gives null here, and the method returns null without verifying
        // anything.
        Iterable<X509Certificate> iterable = this.caCertsByIssuer.get(issuerX500Principal);
        X509Certificate x509Certificate = null;
        if (iterable != null) {
            Iterator<X509Certificate> it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                X509Certificate candidate = it.next();
                boolean verified;
                // Any exception from verify counts as not verified, including a signature mismatch
                // or an unsupported key or algorithm, and the next candidate is tried.
                try {
                    cert.verify(candidate.getPublicKey());
                    verified = true;
                } catch (Exception ignored) {
                    verified = false;
                }
                if (verified) {
                    x509Certificate = candidate;
                    break;
                }
            }
            return x509Certificate;
        }
        return x509Certificate;
    }

    @Override
    public boolean equals(Object other) {
        // Map and set equality ignore order, so constructor argument order does not affect
        // equality.
        return other == this || ((other instanceof BasicChainCleaner) && Preconditions.areEqual(((BasicChainCleaner) other).caCertsByIssuer, this.caCertsByIssuer));
    }

    @Override
    public int hashCode() {
        return this.caCertsByIssuer.hashCode();
    }
}
