// Stand-in for Ultimate Banking System's API provider: hands out the one API instance.
package net.austizz.ultimatebankingsystem.api;

public final class UltimateBankingApiProvider {
    private static final UltimateBankingApi INSTANCE = new UltimateBankingApi();

    private UltimateBankingApiProvider() {
    }

    public static UltimateBankingApi get() {
        return INSTANCE;
    }
}
