package stubserver;

/**
 * Test side only: sets the server replacement's payment gateway paid (see Gateway), so that the
 * app's own purchase path can make a user pro. Lives among the tests, in package stubserver.
 */
public final class PaidGateway {
    private PaidGateway() {
    }

    /** Runs [action] with the gateway answering paid, then sets it back to unpaid. */
    public static void whilePaid(Runnable action) {
        Gateway.paid = true;
        try {
            action.run();
        } finally {
            Gateway.paid = false;
        }
    }
}
