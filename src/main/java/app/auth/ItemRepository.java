/*
 * Sends a view tree to the Facebook SDK's codeless app-indexing endpoint and remembers the hash of
 * the last tree the server accepted. Callers first get a request from Companion.buildRequest and
 * then pass it to sendRequest together with the tree's hash. lastTreeHash is the only shared
 * state, and it changes only when a response reports success. A failed or refused upload leaves
 * the previous hash in place.
 */
package app.auth;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.codeless.internal.Constants;

import org.json.JSONObject;

/**
 * Sends the screen's view tree to Facebook's codeless indexing (the SDK's ViewIndexer keeps the
 * hash of the last accepted tree private, so it is kept here): a tree is recorded as sent only
 * when the server answers success.
 */
public final class ItemRepository {
    public static final Companion Companion = new Companion();

    /** MD5 of the last tree the server accepted; null until one is accepted. */
    public String lastTreeHash;

    /** Runs the request on the calling thread and records treeHash when it succeeds. */
    public void sendRequest(GraphRequest request, String treeHash) {
        if (request == null) {
            return;
        }
        // executeAndWait blocks until the network call returns, so sendRequest must run off the
        // main thread.
        GraphResponse response = request.executeAndWait();
        JSONObject json = response.getJsonObject();
        // optString turns a JSON boolean true into "true", so both a boolean and a string "true"
        // count as success; a missing key or a null body leaves the hash unchanged.
        if (json != null && "true".equals(json.optString("success"))) {
            lastTreeHash = treeHash;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** The SDK's app-indexing request for the tree, or null when no request can be built. */
        public GraphRequest buildRequest(String tree, AccessToken token, String appId) {
            // The SDK builds the request and may return null; sendRequest treats a null request as
            // nothing to send.
            return ViewIndexer.buildAppIndexingRequest(tree, token, appId, Constants.APP_INDEXING);
        }
    }
}
