/*
 * Dispatches Handler messages by code: 0 and 1 each run a static UPTsmAddon routine and count as
 * handled.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddonCallback implements Handler.Callback {
    
    //the UPTsmAddon instance reference
    final UPTsmAddon addon;
    
    UPTsmAddonCallback(UPTsmAddon addon) {
        this.addon = addon;
    }
    
    @Override
    public final synchronized boolean handleMessage(Message msg) {
        switch(msg.what)
        {
        case 0:
            UPTsmAddon.access$2000();
            return true;
        case 1:
            UPTsmAddon.access$2500();
            return true;
        }
        // False lets the Handler pass unknown codes to its own handleMessage.
        return false;
    }
    
}
