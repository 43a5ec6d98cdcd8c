// PLACEHOLDER: replaced by issue 4 at merge
package com.RALVATRO.DataStore;

public class SyncUtils {
    public static void TriggerRefresh() {
    }
}
