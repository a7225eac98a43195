// Stand-in for Tencent Bugly's Beta (the app-update service). No update server is reachable: a check
// finds no update and shows nothing. It needs no set-up.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
