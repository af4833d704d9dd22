package org.elasticsearch.common.transport;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the search engine's transport address: the host and port of one node.
 */
public class InetSocketTransportAddress {

    private final InetSocketAddress address;

    public InetSocketTransportAddress(InetAddress address, int port) {
        this.address = new InetSocketAddress(address, port);
    }

    @Override
    public String toString() {
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }
}
