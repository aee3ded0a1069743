package server;

/** Supply hall, grab orders, completing waybills, red bags and fleets. */
final class OrderRoutes {

    static void register() {
    }
}
