package server;

/** Waiting for a load, the task and waybill tabs, transport clock-in, messages, location uploads. */
final class MainRoutes {

    static void register() {
    }
}
