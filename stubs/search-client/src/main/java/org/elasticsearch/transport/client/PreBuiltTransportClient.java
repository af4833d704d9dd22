package org.elasticsearch.transport.client;

import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.settings.Settings;

/**
 * Stand-in for the search engine's ready-made transport client: an in-memory TransportClient.
 */
public class PreBuiltTransportClient extends TransportClient {

    public PreBuiltTransportClient(Settings settings) {
        super(settings);
    }
}
