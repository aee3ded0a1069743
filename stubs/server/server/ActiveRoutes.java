package server;

/** Lottery, rank rewards and push-related routes. */
final class ActiveRoutes {

    static void register() {
    }
}
