// Stand-in for Baidu's location options: holds what it is given.
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
