/* Stands in for the payment (billing) service the order deposit is paid through (the app's payment SDK is
 * not in the first commit): it takes no money and answers every payment as unpaid. Only a test's own call
 * to setPaid may mark an order's next payment as made; the app never calls it. The backend asks it for the
 * payments it took (collect), as a deposit is settled only by money the service holds. */
package com.billing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BillingService {
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private static final Set<String> paidOrders = new HashSet<String>();
    private static final Map<String, String> payments = new HashMap<String, String>();

    private BillingService() {
    }

    /** Asks the service to take the amount for the order; answers PAID (the payment is kept for the backend) or UNPAID. */
    public static synchronized int pay(String orderNo, String amount) {
        if (!paidOrders.remove(orderNo)) {
            return UNPAID;
        }
        payments.put(orderNo, amount);
        return PAID;
    }

    /** For the backend: the amount the service took for the order and has not handed on yet, or null. */
    public static synchronized String collect(String orderNo) {
        return payments.remove(orderNo);
    }

    /** For tests only: the next payment of this order is answered as paid. */
    public static synchronized void setPaid(String orderNo) {
        paidOrders.add(orderNo);
    }
}
