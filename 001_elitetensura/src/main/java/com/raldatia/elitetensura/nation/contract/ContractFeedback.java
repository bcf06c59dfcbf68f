/*
 * Turns each NationContractManager.Result into an English message for the player. SUCCESS returns
 * the caller's own text and each failure has a fixed one. The switch expression has no default
 * branch, so adding a Result constant without a case here stops compilation.
 */
package com.raldatia.elitetensura.nation.contract;

/**
 * English UI strings for contract results. The execution path
 * ({@link NationContractManager}) reports a bare {@link NationContractManager.Result}; this
 * turns it into a message.
 */
public final class ContractFeedback {

    private ContractFeedback() {
    }

    /**
     * okMessage is used only for SUCCESS, so each caller words its own success while all callers
     * share the failure texts. A null result throws NullPointerException from the switch.
     */
    public static String describeResult(NationContractManager.Result result, String okMessage) {
        return switch (result) {
            case SUCCESS -> okMessage;
            case DISABLED -> "The contract board is disabled.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to manage your nation's contracts.";
            case AT_WAR -> "Your nation cannot post contracts while at war.";
            case CAP_REACHED -> "Too many open contracts.";
            case BAD_ITEM -> "That item no longer exists.";
            case BAD_AMOUNT -> "Invalid amount.";
            case ECONOMY_INACTIVE -> "No bank available for cash rewards — post an item reward instead.";
            case INSUFFICIENT_TREASURY -> "Cannot afford that reward.";
            case NO_SUCH_CONTRACT -> "That contract no longer exists.";
            case NOT_OWNER -> "That is not your contract.";
            case HOSTILE -> "You cannot fulfil contracts for a nation you are at war with.";
            case MISSING_ITEMS -> "You do not have the required items.";
            case PAYMENT_FAILED -> "Payment failed — nothing was taken.";
            case BOUNTIES_DISABLED -> "PvP bounties are disabled.";
            case BAD_TARGET -> "Invalid bounty target.";
            case TOPUP_CASH_ONLY -> "Top up an existing bounty with cash, not items.";
            case WRONG_TYPE -> "That contract is a bounty — kill the target to collect it.";
            case PERSONAL_DISABLED -> "Personal contracts are disabled.";
            case NOT_FOR_YOU -> "That contract was posted for someone else.";
        };
    }
}
