package server;

/** Personal centre, waybill history and detail, invoices, the order deposit. */
final class PersonRoutes {

    static void register() {
    }
}
