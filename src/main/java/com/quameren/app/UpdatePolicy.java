/*
 * Vets an update offer before use: validate returns the URI only when the URL is plain HTTPS to
 * one fixed host and versioned release path, and the hash, size and version pass, otherwise it
 * throws; sameSigners compares signer lists as sets.
 */
package com.quameren.app;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;

final class UpdatePolicy {
    static final long MAX_BYTES = 80L * 1024 * 1024;
    static URI validate(String url, String sha256, long bytes, long versionCode, long current) {
        URI uri = URI.create(url);
        // The backreference makes the file name repeat the directory version, so
        // /releases/1.4.2/vendor-1.4.2-test.apk passes but vendor-1.4.3 there fails; an equal
        // versionCode is rejected.
        if (!"https".equals(uri.getScheme()) || !"app.vendor.example".equals(uri.getHost()) || uri.getPort() != -1 || uri.getUserInfo() != null || uri.getQuery() != null || uri.getFragment() != null || !uri.getRawPath().matches("/releases/(\\d+\\.\\d+\\.\\d+)/vendor-\\1-test\\.apk") || sha256 == null || !sha256.matches("[a-f0-9]{64}") || bytes < 10_000 || bytes > MAX_BYTES || versionCode <= current) throw new IllegalArgumentException("invalid_update");
        return uri;
    }
    // Both signer sets must be non-empty and contain exactly the same entries, regardless of order.
    static boolean sameSigners(String[] current, String[] server) { return current != null && server != null && current.length > 0 && server.length > 0 && new HashSet<>(Arrays.asList(current)).equals(new HashSet<>(Arrays.asList(server))); }
}
