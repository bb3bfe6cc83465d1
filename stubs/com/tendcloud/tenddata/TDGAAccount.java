/* Stand-in for TalkingData's player account: the service can't be had here. Each call writes one
 * log line, tag "TalkingData". */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType { ANONYMOUS }

    private final String mAccountId;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        // Only logs; TalkingData's SDK records the account with its service.
        Log.i("TalkingData", "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i("TalkingData", "setAccountType " + mAccountId + " " + type);
    }
}
