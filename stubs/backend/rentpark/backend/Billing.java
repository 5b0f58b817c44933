// Stand-in for the card billing service: it charges nothing and answers unpaid unless a test's own call sets it paid.
package rentpark.backend;

import java.util.UUID;

public final class Billing {

    private static volatile boolean paid;

    private Billing() {
    }

    /** Only a test's own call may set this; BackendServer.reset() puts it back to unpaid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Answers a payment id when paid, else null (unpaid). No money moves either way. */
    static String charge(String cardLastFour, double amount) {
        return paid ? "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) : null;
    }
}
