// Stand-in for the credentials library's lambda bridges: each runs its lambda with the value.
package androidx.credentials.playservices;

import unnamed.i;

public final class CredentialProviderPlayServicesImpl {
    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(i lambda, Object value) {
        lambda.h(value);
    }

    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(i lambda, Object value) {
        lambda.h(value);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(i lambda, Object value) {
        lambda.h(value);
    }
}
