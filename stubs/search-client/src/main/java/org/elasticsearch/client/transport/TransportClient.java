/*
 * Unlike the real client, the static index, get, addAlias, countMatches and indexNames members
 * exist only here and act directly on the shared in-memory maps.
 */
package org.elasticsearch.client.transport;

import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.get.GetRequestBuilder;
import org.elasticsearch.action.index.IndexRequestBuilder;
import org.elasticsearch.action.search.MultiSearchRequestBuilder;
import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.client.AdminClient;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.transport.InetSocketTransportAddress;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the search engine's transport client. No server is contacted: every index lives in
 * memory and is shared by all clients of the JVM. Documents are kept per index under "type/id".
 */
public abstract class TransportClient implements Client {

    private static final Map<String, Map<String, Map<String, Object>>> INDICES = new ConcurrentHashMap<>();

    private static final Map<String, Set<String>> ALIASES = new ConcurrentHashMap<>();

    private final Settings settings;

    private final List<InetSocketTransportAddress> addresses = new CopyOnWriteArrayList<>();

    protected TransportClient(Settings settings) {
        this.settings = settings;
    }

    /**
     * Only records the address; the real client also connects to that node.
     */
    public TransportClient addTransportAddress(InetSocketTransportAddress address) {
        addresses.add(address);
        return this;
    }

    public List<InetSocketTransportAddress> transportAddresses() {
        return Collections.unmodifiableList(addresses);
    }

    @Override
    public Settings settings() {
        return settings;
    }

    @Override
    public IndexRequestBuilder prepareIndex() {
        return new IndexRequestBuilder();
    }

    @Override
    public BulkRequestBuilder prepareBulk() {
        return new BulkRequestBuilder();
    }

    @Override
    public GetRequestBuilder prepareGet() {
        return new GetRequestBuilder();
    }

    @Override
    public SearchRequestBuilder prepareSearch(String... indices) {
        return new SearchRequestBuilder(indices);
    }

    @Override
    public MultiSearchRequestBuilder prepareMultiSearch() {
        return new MultiSearchRequestBuilder();
    }

    @Override
    public AdminClient admin() {
        // The node count is the number of addresses added, and the cluster name is null when
        // settings lack it; the real client asks the cluster for both.
        return new AdminClient(settings.get("cluster.name"), addresses.size());
    }

    /**
     * Does nothing, whereas the real client releases its connections and threads; the shared
     * documents and aliases stay.
     */
    @Override
    public void close() {
    }

    /**
     * Stores the document and returns its id, a generated one when none is given.
     */
    public static String index(String index, String type, String id, Map<String, Object> source) {
        String docId = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
        INDICES.computeIfAbsent(index, name -> new ConcurrentHashMap<>()).put(type + "/" + docId, source);
        return docId;
    }

    public static Map<String, Object> get(String index, String type, String id) {
        Map<String, Map<String, Object>> documents = INDICES.get(index);
        return documents == null ? null : documents.get(type + "/" + id);
    }

    public static void addAlias(String index, String alias) {
        INDICES.computeIfAbsent(index, name -> new ConcurrentHashMap<>());
        ALIASES.computeIfAbsent(alias, name -> ConcurrentHashMap.newKeySet()).add(index);
    }

    /**
     * Counts the documents of the indices or aliases whose field shares a word with the text.
     */
    public static long countMatches(String[] names, String field, Object text) {
        Set<String> words = words(text);
        long count = 0;
        for (String index : resolve(names)) {
            for (Map<String, Object> source : INDICES.getOrDefault(index, Collections.emptyMap()).values()) {
                Set<String> found = words(source.get(field));
                found.retainAll(words);
                if (!found.isEmpty()) {
                    count++;
                }
            }
        }
        return count;
    }

    public static Set<String> indexNames() {
        return new TreeSet<>(INDICES.keySet());
    }

    private static Set<String> resolve(String[] names) {
        Set<String> indices = new TreeSet<>();
        for (String name : names) {
            indices.addAll(ALIASES.getOrDefault(name, Collections.singleton(name)));
        }
        return indices;
    }

    private static Set<String> words(Object value) {
        Set<String> words = new TreeSet<>();
        if (value != null) {
            for (String word : value.toString().toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }
}
