// Stand-in for the ads SDK's interstitial load callbacks.
package t2;

import j2.j_2;

public interface b_2 {

    /** Failed to load. */
    void a(j_2 error);

    /** Loaded. */
    void b(a_2 interstitialAd);
}
