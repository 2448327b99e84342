/*
 * A key and a value kept together: header name and value for the online-service requests, cc and
 * ccToken for the request signer.
 */
package base.lang;

public class Pair<K, V> {

    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
