// Stand-in for the ads SDK's load error, with its message.
package j2;

public class j_2 extends a_2 {

    private final String message;

    public j_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
