package server;

/** Wallet: balances, withdrawals, pay password, bank cards, freight cash-out, gift vouchers. */
final class WalletRoutes {

    static void register() {
    }
}
