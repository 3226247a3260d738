/*
 * Identifies a device by its network address alone; toString gives the bare IP text with no name
 * lookup.
 */
package info.jalralor.mega.net;

import java.net.InetAddress;

public class DeviceId {
    private final InetAddress address;

    public DeviceId(InetAddress address) {
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address.getHostAddress();
    }
}
