// The payment gateway's one switch (the page GET /pay/<id> that an invoice of orders/generate_*
// opens, see Api.java). Package-private: only code of package stubserver can set it, i.e. a test-side
// helper in src/test/java/stubserver. false (always, outside tests) means the gateway answers unpaid;
// true makes it pay the order it is asked for, as a bank would for a buyer who pays.
package stubserver;

final class Gateway {
    static volatile boolean paid;

    private Gateway() {
    }
}
