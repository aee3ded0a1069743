/* Stands in for the payment (billing) service the order deposit is paid through (the app's payment SDK is
 * not in the first commit): it takes no money and answers every payment as unpaid. Only a test's own call
 * to setPaid may mark an order's payment as made; the app never calls it. */
package com.billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingService {
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private static final Set<String> paidOrders = new HashSet<String>();

    private BillingService() {
    }

    /** Asks the service to take the amount for the order; answers PAID or UNPAID. */
    public static synchronized int pay(String orderNo, String amount) {
        return paidOrders.contains(orderNo) ? PAID : UNPAID;
    }

    /** For tests only: the next payment of this order is answered as paid. */
    public static synchronized void setPaid(String orderNo) {
        paidOrders.add(orderNo);
    }
}
