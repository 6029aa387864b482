// Test hook of the Poolakey stand-in (see Payment.kt), not part of the real library. The field is
// package-private: only code in package ir.cafebazaar.poolakey can set it, i.e. a test placed in that
// package. null (always, in the app) means unpaid; a token makes the stand-in answer as a paid store.
package ir.cafebazaar.poolakey;

final class TestStore {
    static volatile String purchaseToken;

    private TestStore() {
    }
}
