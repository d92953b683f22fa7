// Stand-in for Alibaba's HTTPDNS resolver: resolves a host to an IPv4 address with the system resolver instead of the HTTPDNS service.
package com.alibaba.pdns;

import java.net.Inet4Address;
import java.net.InetAddress;

public class DNSResolver {

    private static final DNSResolver INSTANCE = new DNSResolver();

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    /** The host's first IPv4 address, or null when it does not resolve. */
    public String getIPV4ByHost(String host) {
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
