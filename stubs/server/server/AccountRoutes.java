package server;

/** Sign-up, certification and the account dialogs. */
final class AccountRoutes {

    static void register() {
    }
}
