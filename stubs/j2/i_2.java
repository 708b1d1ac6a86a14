// Stand-in for the ads SDK's full-screen content callbacks.
package j2;

public interface i_2 {

    /** Dismissed. */
    void b();

    /** Failed to show. */
    void c(a_2 error);

    /** Shown. */
    void e();
}
