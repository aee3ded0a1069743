package server;

/** The app upgrade check and its downloads. */
final class UpgradeRoutes {

    static void register() {
    }
}
