package server;

/** ETMS waybills: tasks, orders, confirmations, transport events, receipts. */
final class EtmsRoutes {

    static void register() {
    }
}
