// Stand-in for the ads SDK's ad error.
package j2;

public class a_2 {
}
