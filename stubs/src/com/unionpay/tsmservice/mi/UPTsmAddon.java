// Stand-in for com.unionpay.tsmservice.mi.UPTsmAddon, the UnionPay TSM billing service no registry here serves:
// a plain class with what UPTsmAddonCallback calls (its two message hooks), which do nothing here.
package com.unionpay.tsmservice.mi;

public class UPTsmAddon {

    static void access$2000() {
    }

    static void access$2500() {
    }
}
